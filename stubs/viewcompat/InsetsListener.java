// Stand-in for AndroidX OnApplyWindowInsetsListener.
package viewcompat;

public interface InsetsListener {
    InsetsSnapshot onApplyWindowInsets(android.view.View view, InsetsSnapshot insets);
}
