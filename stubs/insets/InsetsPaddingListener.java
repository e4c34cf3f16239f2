// Stand-in for Material ViewUtils.OnApplyWindowInsetsListener.
package insets;

public interface InsetsPaddingListener {
    viewcompat.InsetsSnapshot onApplyInsets(android.view.View view, viewcompat.InsetsSnapshot insets, layout.PaddingState padding);
}
