/*
 * A Dialog whose content is built in code in onCreate from the fields of its AlertController. The
 * constructor resolves the theme before the controller is created. onCreate stacks, top to bottom,
 * a custom title or an icon-and-title row, a scrolling message, the list, custom content and a
 * right-aligned button bar, skipping parts whose fields are null. The views it creates are written
 * back into the controller, and every button shares the controller's buttonHandler as its click
 * listener, so that handler must tell buttons apart by the view it receives.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/** The alert dialog: its views are built from the AlertController's fields when it is first shown. */
public class ThemedDialog extends Dialog {
    public final WindowDelegate delegate = new WindowDelegate(this);
    public final AlertController alert;

    public ThemedDialog(Context context, int theme) {
        super(context, resolveTheme(context, theme));
        alert = new AlertController(getContext(), this, getWindow());
    }

    // A resource id is kept; otherwise the theme's alert dialog theme.
    public static int resolveTheme(Context context, int theme) {
        // A value whose top byte is 1 or more is kept as a resource id; for example 0x7f0e0001 has
        // top byte 0x7f and is returned unchanged, while 0 falls through to the theme lookup.
        if ((theme >>> 24) >= 1) return theme;
        TypedValue v = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, v, true);
        // A theme without alertDialogTheme leaves resourceId at 0.
        return v.resourceId;
    }

    public final WindowDelegate getDelegate() {
        return delegate;
    }

    public final boolean superDispatchKeyEvent(KeyEvent e) {
        return super.dispatchKeyEvent(e);
    }

    public final void dismissDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertController a = alert;
        Context c = getContext();
        // This is 16 dp in pixels, so a density of 2.0 gives 32 px on the top and sides.
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);
        // A custom title view takes the place of the icon-and-title row. That row is built only
        // when showTitle is set and there is a title or an icon.
        if (a.customView != null) {
            root.addView(a.customView);
        } else if (a.showTitle && (a.title != null || a.iconDrawable != null)) {
            LinearLayout row = new LinearLayout(c);
            row.setGravity(Gravity.CENTER_VERTICAL);
            a.iconView = new ImageView(c);
            a.iconView.setImageDrawable(a.iconDrawable);
            // The icon view is added even without a drawable, but GONE keeps it from taking any
            // space.
            a.iconView.setVisibility(a.iconDrawable == null ? View.GONE : View.VISIBLE);
            a.titleView = new TextView(c);
            a.titleView.setTextAppearance(android.R.style.TextAppearance_Large);
            a.titleView.setText(a.title);
            row.addView(a.iconView);
            row.addView(a.titleView);
            root.addView(row);
        }
        if (a.message != null) {
            a.scrollView = new NestedScrollView(c);
            a.messageView = new TextView(c);
            a.messageView.setTextAppearance(android.R.style.TextAppearance_Medium);
            a.messageView.setText(a.message);
            a.scrollView.addView(a.messageView);
            root.addView(a.scrollView);
        }
        // listView must already exist in the controller; this only attaches the adapter and, when
        // checkedItem is 0 or more, checks and scrolls to that row.
        if (a.listView != null) {
            a.listView.setAdapter(a.adapter);
            if (a.checkedItem > -1) {
                a.listView.setItemChecked(a.checkedItem, true);
                a.listView.setSelection(a.checkedItem);
            }
            root.addView(a.listView);
        }
        if (a.customContent != null) root.addView(a.customContent);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        // Buttons appear left to right in creation order: neutral, negative, positive. A null text
        // creates no button and leaves that controller field null.
        a.buttonNeutral = button(buttons, a.buttonNeutralText);
        a.buttonNegative = button(buttons, a.buttonNegativeText);
        a.buttonPositive = button(buttons, a.buttonPositiveText);
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(ViewGroup bar, CharSequence text) {
        if (text == null) return null;
        Button b = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        b.setText(text);
        b.setOnClickListener(alert.buttonHandler);
        bar.addView(b);
        return b;
    }
}
