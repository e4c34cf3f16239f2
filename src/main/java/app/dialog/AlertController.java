/*
 * Holds the state of one alert dialog: title, message, icon, up to three buttons, a choice list
 * and custom views, plus layout resource ids read from the theme when it is built.
 * DialogBuilder.createDialog fills these public fields from its collected params. setButton pairs
 * each button's text with a Message obtained from this controller's MultiTargetHandler, so the
 * handler's dialog branch can later call that button's listener. The static helpers work on views:
 * finding a text editor in a view tree, centering a button, toggling scroll indicators and
 * resolving view stubs.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import net.jalrodex.quran.qaloun.R;
import styles.Styleables;

public final class AlertController {
    public final Context context;
    public final ThemedDialog dialog;
    public final Window window;
    public CharSequence title, message;
    public final boolean showTitle;
    public View customView;

    public int iconId = 0;
    public Drawable iconDrawable;

    public TextView titleView, messageView;
    public ImageView iconView;

    public Button buttonPositive, buttonNegative, buttonNeutral;
    public CharSequence buttonPositiveText, buttonNegativeText, buttonNeutralText;
    public Message buttonPositiveMessage, buttonNegativeMessage, buttonNeutralMessage;
    public Drawable buttonPositiveIcon, buttonNegativeIcon, buttonNeutralIcon;
    /**
     * Holds the dialog only through a weak reference; every button Message is obtained from it.
     */
    public final MultiTargetHandler handler;

    public ListAdapter adapter;
    public final int singleChoiceItemLayoutResId;
    public final int listItemLayoutResId;
    public final int listLayoutResId;
    public AlertController$RecycleListView listView;

    public View customContent;

    public NestedScrollView scrollView;
    public int viewSpacingLeft;
    public boolean viewSpacingSpecified = false;
    public final int layoutResId;
    public final int buttonIconDimen;

    /**
     * Stays -1 until createDialog copies params.checkedItem into it.
     */
    public int checkedItem = -1;

    public final ButtonClickListener buttonHandler = new ButtonClickListener(0, this);

    public AlertController(Context context, ThemedDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.handler = new MultiTargetHandler(dialog);

        // Reads the alertDialog attribute set, falling back to the theme's alertDialogStyle; each
        // value below is fetched by its index in that array, with 0 or true when the theme sets
        // nothing.
        TypedArray types = context.obtainStyledAttributes(
                null, Styleables.alertDialog, R.attr.alertDialogStyle, 0);

        this.layoutResId = types.getResourceId(0, 0);
        types.getResourceId(2, 0);
        this.listLayoutResId = types.getResourceId(4, 0);
        types.getResourceId(5, 0);
        this.singleChoiceItemLayoutResId = types.getResourceId(7, 0);
        this.listItemLayoutResId = types.getResourceId(3, 0);
        this.showTitle = types.getBoolean(6, true);
        this.buttonIconDimen = types.getDimensionPixelSize(1, 0);
        // The TypedArray must be recycled after the last read; no reads may follow this call.
        types.recycle();
        // Requested during construction, because a window feature has to be requested before any
        // content is set.
        dialog.getDelegate().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Depth-first search that returns true if v itself reports being a text editor or if any
     * descendant does. Children are checked from the last index down to 0, so for 3 children the
     * order is 2, 1, 0. An empty ViewGroup, or a view that is neither an editor nor a group, gives
     * false.
     */
    public static boolean canTextInput(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        } else {
            if (!(v instanceof ViewGroup)) {
                return false;
            } else {
                ViewGroup vg = (ViewGroup) v;
                int i = vg.getChildCount();

                int i2;
                do {
                    if (i <= 0) {
                        return false;
                    }

                    i2 = i - 1;
                    i = i2;

                } while (!canTextInput(vg.getChildAt(i2)));

                return true;
            }
        }
    }

    /**
     * Edits the button's existing params in place, so they must be LinearLayout.LayoutParams or
     * the cast throws.
     */
    public static void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5F;
        button.setLayoutParams(params);
    }

    /**
     * The up indicator is visible only while the content can still scroll toward the top
     * (direction -1), and the down indicator only while it can scroll toward the bottom.
     * INVISIBLE, unlike GONE, keeps their space in the layout; a null indicator is skipped.
     */
    public static void updateScrollIndicators(View content, View scrollIndicatorUp,
                                              View scrollIndicatorDown) {
        if (scrollIndicatorUp != null) {
            scrollIndicatorUp.setVisibility(content.canScrollVertically(-1) ?
                    View.VISIBLE : View.INVISIBLE);
        }

        if (scrollIndicatorDown != null) {
            scrollIndicatorDown.setVisibility(content.canScrollVertically(1) ?
                    View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * With no viewTarget, returns viewInject, inflated first if it is a ViewStub. Otherwise
     * viewInject is detached from its parent and viewTarget is returned, inflated if it is a stub.
     * If both are null the result is null.
     */
    public static ViewGroup inflateIfStub(View viewTarget, View viewInject) {
        ViewGroup result;
        if (viewTarget == null) {
            result = (ViewGroup) (viewInject instanceof ViewStub ? ((ViewStub) viewInject).inflate() :
                    viewInject);
        } else {
            if (viewInject != null) {
                ViewParent parent = viewInject.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(viewInject);
                }
            }
            result = (ViewGroup) (viewTarget instanceof ViewStub ? ((ViewStub) viewTarget).inflate()
                    : viewTarget);
        }
        return result;
    }

    /**
     * buttonId must be a DialogInterface button id, or this throws. A null listener leaves the button with no
     * Message. Setting a button always clears its icon.
     */
    public final void setButton(int buttonId, CharSequence text, DialogInterface.OnClickListener listener) {
        // The Message carries the button id as what and the listener as obj, which is the shape
        // MultiTargetHandler's dialog branch reads when the message is sent.
        Message msg = listener != null ? this.handler.obtainMessage(buttonId, listener) : null;
        switch (buttonId) {
            case DialogInterface.BUTTON_NEUTRAL:
                this.buttonNeutralText = text;
                this.buttonNeutralMessage = msg;
                this.buttonNeutralIcon = null;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                this.buttonNegativeText = text;
                this.buttonNegativeMessage = msg;
                this.buttonNegativeIcon = null;
                break;

            case DialogInterface.BUTTON_POSITIVE:
                this.buttonPositiveText = text;
                this.buttonPositiveMessage = msg;
                this.buttonPositiveIcon = null;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }
}
