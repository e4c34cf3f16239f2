package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner.DropdownPopup;

/**
 * Shared item-click listener whose kind picks the source: kind 0 expects owner to be DialogParams
 * and extra an AlertController, and any other kind expects owner to be a DropdownPopup; a mismatched type
 * fails with ClassCastException.
 */
public final class DispatchingItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public DispatchingItemClickListener(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // kind 0 forwards a dialog list click; any other kind handles a popup list selection
        switch (kind) {
            case 0: {
                DialogParams dialogParams = (DialogParams) owner;
                dialogParams.onClickListener.onClick(((AlertController) extra).dialog, position);
                // The dialog closes after every click unless it is a single-choice list.
                if (!dialogParams.isSingleChoice) {
                    ((AlertController) extra).dialog.dismissDialog();
                }
                return;
            }
            default: {
                DropdownPopup popup = (DropdownPopup) owner;
                // The selection is set before the click is forwarded, so the listener already sees
                // the clicked position as selected.
                popup.mSpinner.setSelection(position);
                if (popup.mSpinner.getOnItemClickListener() != null) {
                    popup.mSpinner.performItemClick(view, position, popup.mAdapter.getItemId(position));
                }
                // The popup closes whether or not a listener handled the click.
                popup.dismiss();
                return;
            }
        }
    }
}
