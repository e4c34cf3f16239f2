/*
 * Collects dialog settings into a DialogParams held in payload, then createDialog builds a
 * ThemedDialog and copies each set value into that dialog's AlertController. The same class also
 * serves as a cursor over a list of ListItem, a holder for font data, a view action that sets a
 * bottom sheet state, and a source of a screen size bucket. Which of these uses is valid depends
 * on the constructor that filled the two shared fields.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import actions.ViewActionHandler;
import androidx.core.provider.FontsContractCompat.FontInfo;
import items.ListItem;

/**
 * The two fields change meaning with the constructor. screenSize is the screen's long side, a
 * theme id, a list cursor, bits or an offset. payload is DialogParams, a list, FontInfo[] or
 * a BottomSheetBehavior. Each method casts payload to the type it needs.
 */
public final class DialogBuilder implements ViewActionHandler {
    public int screenSize;
    public Object payload;

    /**
     * Valid only after the BottomSheetBehavior constructor: sets the stored offset as the sheet's
     * state and always reports the action as handled.
     */
    @Override
    public final boolean perform(View v) {
        ((BottomSheetBehavior) payload).setState(screenSize);
        return true;
    }

    /**
     * Keeps the longer screen side, so 1080x1920 gives 1920; payload stays null, which leaves
     * screenBucket as the usable method.
     */
    public DialogBuilder(Display display) {
        final Point size = new Point();
        display.getSize(size);
        screenSize = size.x > size.y ? size.x : size.y;
    }

    public final ThemedDialog createDialog() {
        // screenSize here is the theme id stored by the Context constructors, passed on to the
        // dialog.
        ThemedDialog dialog = new ThemedDialog(
                ((DialogParams) payload).context, screenSize);
        DialogParams params = ((DialogParams) payload);

        AlertController controller = dialog.alert;

        // A custom title view takes precedence, and title and icon are then ignored even if set.
        if (params.customTitleView != null) {
            controller.customView = params.customTitleView;
        } else {
            if (params.title != null) {
                controller.title = params.title;

                // Views already bound in the controller are updated at once; otherwise only the
                // stored value changes.
                if (controller.titleView != null) {
                    controller.titleView.setText(params.title);
                }
            }

            if (params.icon != null) {
                controller.iconDrawable = params.icon;
                controller.iconId = 0;

                if (controller.iconView != null) {
                    controller.iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(params.icon);
                }
            }
        }

        if (params.message != null) {
            controller.message = params.message;

            if (controller.messageView != null) {
                controller.messageView.setText(params.message);
            }
        }

        // A button is added only when its text is set; a null listener still adds it, but with no
        // click Message.
        if (params.positiveButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText,
                    params.positiveButtonListener);
        }

        if (params.negativeButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText,
                    params.negativeButtonListener);
        }

        // The list view is inflated with no parent from the theme's list layout, and
        // isSingleChoice picks the item layout.
        if (params.adapter != null) {
            int resId = controller.listLayoutResId;
            AlertController$RecycleListView listView = (AlertController$RecycleListView)
                    params.inflater.inflate(resId, null);

            int layout;
            if (params.isSingleChoice) {
                layout = controller.singleChoiceItemLayoutResId;
            } else {
                layout = controller.listItemLayoutResId;
            }

            if (params.adapter == null) {
                controller.adapter = new ChoiceListAdapter(params.context, layout);
            } else {
                controller.adapter = params.adapter;
            }

            controller.checkedItem = params.checkedItem;

            // Item clicks are wired only when a listener was given; the dispatcher receives both
            // the params and the controller.
            if (params.onClickListener != null) {
                listView.setOnItemClickListener(new DispatchingItemClickListener(0, params, controller));
            }

            if (params.isSingleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            }

            controller.listView = listView;
        }

        if (params.view != null) {
            controller.customContent = params.view;

            controller.viewSpacingLeft = 0;
            controller.viewSpacingSpecified = false;
        }

        dialog.setCancelable(params.cancelable);

        // Outside touches cancel the dialog only when it is cancelable; otherwise that setting is
        // left as the dialog already had it.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog.setOnCancelListener(params.onCancelListener);
        params.getClass();
        // The dismiss listener is always cleared, whatever params holds.
        dialog.setOnDismissListener(null);

        if (params.onKeyListener != null) {
            dialog.setOnKeyListener(params.onKeyListener);
        }

        return dialog;
    }

    public DialogBuilder(ArrayList payload) {
        this.payload = payload;
    }

    /**
     * Resolves a theme with 0 and passes it on; the two-argument constructor resolves it again and
     * keeps it in screenSize.
     */
    public DialogBuilder(Context context) {
        this(context, ThemedDialog.resolveTheme(context, 0));
    }

    /**
     * The int is a theme id, not a size: it themes the params context and is later passed to
     * ThemedDialog by createDialog.
     */
    public DialogBuilder(Context context, int screenSize) {
        payload = new DialogParams(new ContextThemeWrapper(context,
                ThemedDialog.resolveTheme(context, screenSize)));
        this.screenSize = screenSize;
    }

    /**
     * The text is resolved immediately through the themed context; the listener may be null.
     */
    public final void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        DialogParams params = (DialogParams) payload;
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
    }

    public final void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        DialogParams params = (DialogParams) payload;
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
    }

    public final void setMessage(int textId) {
        DialogParams params = ((DialogParams) payload);
        params.message = params.context.getText(textId);
    }

    public final void setCustomView(View customView) {
        DialogParams params = ((DialogParams) payload);
        params.view = customView;
        params.getClass();
        params.getClass();
    }

    /**
     * Upper bounds are inclusive: 320 gives "320", 600 gives "800", 1280 gives "1024" and 1920
     * gives "1260".
     */
    public final String screenBucket() {
        return screenSize <= 320 ? "320" : screenSize <= 480 ? "480" : screenSize <= 800 ? "800" :
                screenSize <= 1280 ? "1024" : "1260";
    }

    /**
     * With the list constructor, screenSize starts at 0 and acts as the cursor, so an empty list
     * is exhausted at once.
     */
    public final boolean hasNext() {
        return screenSize < ((List) payload).size();
    }

    public final ListItem next() {
        if (!hasNext())
            throw new NoSuchElementException();
        // Returns the item at the cursor and then advances it; each element must be a ListItem or
        // the cast throws.
        return (ListItem) ((List) payload).get(screenSize++);
    }

    public DialogBuilder(int bits, FontInfo[] codes) {
        screenSize = bits; payload = codes; }

    public DialogBuilder(BottomSheetBehavior sheet, int offs) { payload = sheet; screenSize = offs; }
}
