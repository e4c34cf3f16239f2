/*
 * Sends ACTION_CANCEL to QuranDownloadService through the receiver's context when clicked. Which
 * button was pressed is not consulted, and DownloadCancelListener reuses onClick when the dialog
 * is cancelled.
 */
package downloads;

import android.content.DialogInterface;
import android.content.Intent;

import net.jalrodex.quran.service.QuranDownloadService;
import net.jalrodex.quran.service.util.DefaultDownloadReceiver;

// The progress dialog's cancel button: asks the download service to stop the download.
public class CancelButtonListener implements DialogInterface.OnClickListener {
    public final DefaultDownloadReceiver receiver;

    public CancelButtonListener(int kind, DefaultDownloadReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // startService delivers the action to a running service, or starts the service so it can
        // receive the action.
        receiver.context.startService(new Intent(receiver.context, QuranDownloadService.class)
                .setAction(QuranDownloadService.ACTION_CANCEL));
    }
}
