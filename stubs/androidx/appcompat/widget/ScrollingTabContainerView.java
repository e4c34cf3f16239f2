// Stand-in for AppCompat ScrollingTabContainerView: the pending tab selector scroll.
package androidx.appcompat.widget;

public class ScrollingTabContainerView extends android.widget.HorizontalScrollView {
    public Runnable mTabSelector;

    public ScrollingTabContainerView(android.content.Context context) {
        super(context);
    }
}
