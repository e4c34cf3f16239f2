/*
 * Creates one InputHandler for the given EditText at construction and keeps it for the delegate's
 * lifetime.
 */
package app.editor;

import android.widget.EditText;

import app.input.InputHandler;

/** Holds the emoji input handler of one EditText. */
public final class EditorDelegate {
    public final InputHandler inputHandler;

    public EditorDelegate(EditText view) {
        inputHandler = new InputHandler(view);
    }
}
