// Stand-in for Material snackbar ContentViewCallback.
package snackbar;

public interface ContentAnimator {
    /**
     * Only a delay; Material's ContentViewCallback methods also take a duration.
     */
    void animateIn(int delay);

    void animateOut(int delay);
}
