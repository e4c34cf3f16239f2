/*
 * Tests DefaultDownloadReceiver, made for download type 2 and registered on LocalBroadcaster. send
 * posts a DownloadNotifier broadcast with a type and a state, then idles the main looper so the
 * receiver handles it. The test checks that progress goes to a ProgressDialog, that broadcasts of
 * other types are ignored, that the final state reaches the DownloadCallbacks listener, and that
 * the dialog's cancel button starts the service's cancel action.
 */
package net.jalrodex.quran.service.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import broadcast.LocalBroadcaster;
import common.DownloadCallbacks;
import download.DownloadNotifier;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.service.QuranDownloadService;

@RunWith(RobolectricTestRunner.class)
public class DefaultDownloadReceiverTest {
    final List<Integer> results = new ArrayList<>();
    Activity activity = Robolectric.setupActivity(Activity.class);
    LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(activity);

    void send(int type, String state, Intent extras) {
        broadcaster.sendBroadcast(extras.setAction(DownloadNotifier.ACTION).putExtra("downloadType", type).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void relaysProgressToTheDialogAndTheEndToTheListener() {
        DefaultDownloadReceiver receiver = new DefaultDownloadReceiver(activity, 2);
        receiver.cancelable = true;
        broadcaster.registerReceiver(receiver, new IntentFilter(DownloadNotifier.ACTION));
        receiver.setListener(new DownloadCallbacks() {
            public void onDownloadSuccess() {
                results.add(0);
            }

            public void onDownloadError(int stringResId) {
                results.add(stringResId);
            }
        });
        // 524288 of 1048576 bytes is 0.5 of 1 MB, shown with two decimals as "0.50 MB / 1.00 MB".
        send(2, "downloading", new Intent().putExtra("progress", 50).putExtra("downloadedSize", 524288L)
                .putExtra("totalSize", 1048576L));
        ProgressDialog dialog = receiver.progressDialog;
        assertTrue(dialog.isShowing());
        assertEquals(50, dialog.getProgress());
        assertEquals("0.50 MB / 1.00 MB", shadowOf(dialog).getMessage().toString());
        // A type-0 broadcast is ignored, so the listener gets nothing.
        send(0, "success", new Intent());
        assertTrue(results.isEmpty());
        // Error code 2 is passed on as the server-error string; the dialog is dismissed and its
        // field cleared.
        send(2, "error", new Intent().putExtra("errorCode", 2));
        assertEquals(List.of(R.string.download_error_server), results);
        assertNull(receiver.progressDialog);
        assertFalse(dialog.isShowing());

        // the dialog's cancel button asks the download service to stop
        send(2, "downloading", new Intent().putExtra("sura", 2).putExtra("ayah", 5).putExtra("progress", 1));
        assertEquals("Sura 2, verse 5", shadowOf(receiver.progressDialog).getMessage().toString());
        receiver.progressDialog.getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cancel = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(QuranDownloadService.ACTION_CANCEL, cancel.getAction());
        // A success after the cancel still reaches the listener, which adds 0.
        send(2, "success", new Intent());
        assertEquals(List.of(R.string.download_error_server, 0), results);
    }
}
