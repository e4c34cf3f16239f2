/*
 * Filters one EditText's key listener so that, while enabled is true, Delete over an emoji span
 * removes the whole span in one step. Every other key and method passes through to the original
 * listener. Input connections go through a wrapper that forwards to the original.
 */
package app.input;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.lang.reflect.Proxy;

import bookmarks.transfer.ImportController;

/** Emoji-aware editing of one EditText: key listeners and input connections are wrapped while enabled. */
public final class InputHandler {
    public final EditText view;
    public boolean enabled = true;

    public InputHandler(EditText view) {
        this.view = view;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Delete over an emoji span removes the whole span; every other call goes to the wrapped listener.
    public KeyListener filter(KeyListener listener) {
        if (listener == null) return null;
        // The order of the conditions matters: args is read as onKeyDown(View, Editable, int,
        // KeyEvent) only after the method name check, because other methods take other arguments
        // or none. Returning TRUE marks the key as handled.
        return (KeyListener) Proxy.newProxyInstance(KeyListener.class.getClassLoader(), new Class[]{KeyListener.class}, (proxy, method, args) ->
                enabled && method.getName().equals("onKeyDown") && (int) args[2] == KeyEvent.KEYCODE_DEL
                        && ImportController.deleteSpanOnBackspace((Editable) args[1], (KeyEvent) args[3], false)
                        ? Boolean.TRUE : method.invoke(listener, args));
    }

    public InputConnection wrap(InputConnection connection, EditorInfo outAttrs) {
        // The wrapper forwards every call to connection, and false fixes that target so it cannot
        // be replaced later.
        return new InputConnectionWrapper(connection, false);
    }
}
