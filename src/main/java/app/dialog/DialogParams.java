/*
 * Mutable dialog settings; only the context and the inflater built from it are fixed. cancelable
 * starts true and checkedItem starts at -1, which ThemedDialog treats as no row checked. Every
 * other field starts null or false.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/** What a DialogBuilder collects before createDialog. */
public final class DialogParams {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView, view;
    public CharSequence title, message, positiveButtonText, negativeButtonText;
    public Drawable icon;
    public DialogInterface.OnClickListener positiveButtonListener, negativeButtonListener, onClickListener;
    public ListAdapter adapter;
    public boolean isSingleChoice, cancelable = true;
    public int checkedItem = -1;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnKeyListener onKeyListener;

    public DialogParams(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
}
