// Stand-in for Material ExtendedFloatingActionButton.Size.
package fab;

public interface ButtonSize {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    android.view.ViewGroup.LayoutParams getLayoutParams();
}
