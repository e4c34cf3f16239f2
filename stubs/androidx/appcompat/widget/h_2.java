// Stand-in for AppCompat's overflow MenuPopupHelper: shown from its anchor view (f).
package androidx.appcompat.widget;

public class h_2 {
    public android.view.View f;
    public boolean showing;

    public boolean b() {
        return showing;
    }

    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = true;
    }
}
