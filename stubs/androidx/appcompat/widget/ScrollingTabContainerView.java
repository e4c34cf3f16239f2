// Stand-in for AppCompat ScrollingTabContainerView: g is the pending tab selector scroll.
package androidx.appcompat.widget;

public class ScrollingTabContainerView extends android.widget.HorizontalScrollView {
    public Runnable g;

    public ScrollingTabContainerView(android.content.Context context) {
        super(context);
    }
}
