// Stand-in for AndroidX NestedScrollView.OnScrollChangeListener.
package scroll;

public interface ScrollChangeListener {
    /**
     * Takes only the view; AndroidX's callback also gets new and old scroll x and y.
     */
    void onScrollChange(androidx.core.widget.NestedScrollView view);
}
