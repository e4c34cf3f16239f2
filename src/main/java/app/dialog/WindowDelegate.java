/*
 * Forwards window feature requests and panel closing to the dialog it wraps. getPanelState returns
 * the boxed feature id itself, not a panel object. closePanel closes the options menu whatever
 * panel or flag it receives.
 */
package app.dialog;

import android.view.KeyEvent;

/** The dialog's window helper: features and the options panel. */
public final class WindowDelegate {
    public final ThemedDialog dialog;

    public WindowDelegate(ThemedDialog dialog) {
        this.dialog = dialog;
    }

    public boolean requestFeature(int feature) {
        return dialog.requestWindowFeature(feature);
    }

    // Not handled here: the view hierarchy gets the key.
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public Object getPanelState(int featureId) {
        return featureId;
    }

    public void closePanel(Object panel, boolean all) {
        dialog.closeOptionsMenu();
    }
}
