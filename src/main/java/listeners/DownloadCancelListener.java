/*
 * Lets one object serve as both the click listener and the cancel listener of a progress dialog;
 * onCancel calls onClick, which ignores its button argument, so the BUTTON_NEGATIVE passed has no
 * effect.
 */
package listeners;

import android.content.DialogInterface;

import downloads.CancelButtonListener;
import net.jalrodex.quran.service.util.DefaultDownloadReceiver;

// A cancelled progress dialog (back key) stops the download as its cancel button does.
public final class DownloadCancelListener extends CancelButtonListener implements DialogInterface.OnCancelListener {
    public DownloadCancelListener(int kind, DefaultDownloadReceiver receiver) {
        super(kind, receiver);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
