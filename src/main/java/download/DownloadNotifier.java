/*
 * Turns download events into local broadcasts that carry action ACTION, the download type and a
 * state string, and mirrors each one as a notification: id 2 while running, 3 on success and 4 on
 * final failure. Each method returns the intent it builds, though notifyProgress may skip sending
 * it. lastProgress and lastMax remember the last percent and file reported, so repeated progress
 * calls stay quiet.
 */
package download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import broadcast.LocalBroadcaster;
import util.DbUtils;
import net.jalrodex.quran.qaloun.R;

// Sends the ProgressUpdate broadcasts of a download (and shows them as notifications 2 progress, 3 done, 4 failed).
public final class DownloadNotifier {
    public static final String ACTION = "net.jalrodex.quran.download.ProgressUpdate";
    public final Context context;
    public final NotificationManager notificationManager;
    public int lastProgress = -1, lastMax = -1;

    public DownloadNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating a channel that already exists
        // keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("downloads",
                    context.getString(R.string.downloading_title), NotificationManager.IMPORTANCE_LOW));
        }
    }

    private static Intent intent(DownloadDetails details, String state) {
        return new Intent(ACTION).putExtra("downloadType", details.downloadType).putExtra("state", state);
    }

    private Intent send(Intent intent) {
        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
        return intent;
    }

    private void post(int id, DownloadDetails details, String text, int progress) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, "downloads")
                : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification).setContentTitle(details.notificationName).setContentText(text);
        // The running notification is ongoing, and a negative progress shows an indeterminate bar
        // at 0.
        if (id == 2) {
            builder.setOngoing(true).setProgress(100, Math.max(progress, 0), progress < 0);
        } else {
            // Every final notification first removes the running one, so the two never show
            // together.
            notificationManager.cancel(2);
        }
        notificationManager.notify(id, builder.build());
    }

    // Overall percent: of the file, or of the range when there are several files; -1 when unknown.
    public Intent notifyProgress(DownloadDetails details, long downloaded, long total) {
        // This is the integer percent of the current file, and -1 when total is 0 or unknown.
        int percent = total > 0 ? (int) (downloaded * 100 / total) : -1;
        if (details.totalFiles > 1) {
            // With several files, finished files count in full: file 3 of 4 at 50% gives (200 +
            // 50) / 4 = 62, and an unknown file percent counts as 0.
            percent = (100 * (details.currentFile - 1) + Math.max(percent, 0)) / details.totalFiles;
        }
        Intent intent = intent(details, "downloading").putExtra("progress", percent).putExtra("downloadedSize", downloaded)
                .putExtra("totalSize", total).putExtra("sura", details.sura).putExtra("ayah", details.ayah);
        // Only a new percent or a new file is broadcast.
        if (percent != lastProgress || details.currentFile != lastMax) {
            lastProgress = percent;
            lastMax = details.currentFile;
            post(2, details, context.getString(R.string.downloading_title), percent);
            send(intent);
        }
        // The intent is returned whether or not it was sent.
        return intent;
    }

    public Intent notifyProcessing(DownloadDetails details, int processedFiles, int totalFiles) {
        post(2, details, context.getString(R.string.extracting_title), -1);
        // totalFiles must be nonzero because the percent divides by it; this state is sent on
        // every call, with no repeat check.
        return send(intent(details, "processing").putExtra("progress", 100 * processedFiles / totalFiles)
                .putExtra("processedFiles", processedFiles).putExtra("totalFiles", totalFiles));
    }

    public Intent notifyDownloadSuccessful(DownloadDetails details) {
        post(3, details, context.getString(R.string.downloading_title), 100);
        return send(intent(details, "success"));
    }

    public Intent notifyCachedDownload(DownloadDetails details) {
        return notifyDownloadSuccessful(details);
    }

    public Intent notifyError(DownloadDetails details, int errorCode, boolean willRetry) {
        // A retry keeps the running notification, now showing the error text and an indeterminate
        // bar; a final error replaces it with id 4.
        post(willRetry ? 2 : 4, details, context.getString(DbUtils.getErrorStringId(errorCode, true)), -1);
        return send(intent(details, willRetry ? "errorWillRetry" : "error").putExtra("errorCode", errorCode));
    }
}
