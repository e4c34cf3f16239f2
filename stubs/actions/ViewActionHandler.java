// Stand-in for androidx AccessibilityViewCommand: an action performed on a view.
package actions;

import android.view.View;

public interface ViewActionHandler {
    /**
     * Takes only the view, unlike AccessibilityViewCommand.perform, which also receives command
     * arguments.
     */
    boolean perform(View view);
}
