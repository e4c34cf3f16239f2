// Stand-in for AppCompat ContentFrameLayout (a plain frame here).
package androidx.appcompat.widget;

public class ContentFrameLayout extends android.widget.FrameLayout {
    public ContentFrameLayout(android.content.Context context) {
        super(context);
    }
}
