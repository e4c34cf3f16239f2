// Stand-in for AppCompat's overflow MenuPopupHelper: shown from its anchor view.
package androidx.appcompat.view.menu;

public class MenuPopupHelper {
    public android.view.View mAnchorView;
    public boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        // Flag only; the library shows a popup.
        showing = true;
    }
}
