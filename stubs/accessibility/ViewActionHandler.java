// Stand-in for AndroidX AccessibilityViewCommand.
package accessibility;

public interface ViewActionHandler {
    /**
     * Takes only the view, unlike AccessibilityViewCommand.perform, which also receives command
     * arguments.
     */
    boolean perform(android.view.View view);
}
