/*
 * Passes each key event straight to the dialog's superDispatchKeyEvent and returns whether the
 * dialog handled it.
 */
package app.dialog;

import android.view.KeyEvent;

import keys.KeyEventHandler;

public final class DialogKeyListener implements KeyEventHandler {
    public final ThemedDialog dialog;

    public DialogKeyListener(ThemedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean dispatchKey(KeyEvent keyEvent) {
        return dialog.superDispatchKeyEvent(keyEvent);
    }
}
