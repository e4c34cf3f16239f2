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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("downloads",
                    context.getString(R.string.downloading_title), NotificationManager.IMPORTANCE_LOW));
        }
    }

    private static Intent intent(DownloadDetails d, String state) {
        return new Intent(ACTION).putExtra("downloadType", d.downloadType).putExtra("state", state);
    }

    private Intent send(Intent intent) {
        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
        return intent;
    }

    private void post(int id, DownloadDetails d, String text, int progress) {
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, "downloads")
                : new Notification.Builder(context);
        b.setSmallIcon(R.drawable.ic_notification).setContentTitle(d.notificationName).setContentText(text);
        if (id == 2) {
            b.setOngoing(true).setProgress(100, Math.max(progress, 0), progress < 0);
        } else {
            notificationManager.cancel(2);
        }
        notificationManager.notify(id, b.build());
    }

    // Overall percent: of the file, or of the range when there are several files; -1 when unknown.
    public Intent notifyProgress(DownloadDetails d, long downloaded, long total) {
        int p = total > 0 ? (int) (downloaded * 100 / total) : -1;
        if (d.totalFiles > 1) {
            p = (100 * (d.currentFile - 1) + Math.max(p, 0)) / d.totalFiles;
        }
        Intent intent = intent(d, "downloading").putExtra("progress", p).putExtra("downloadedSize", downloaded)
                .putExtra("totalSize", total).putExtra("sura", d.sura).putExtra("ayah", d.ayah);
        // Only a new percent or a new file is broadcast.
        if (p != lastProgress || d.currentFile != lastMax) {
            lastProgress = p;
            lastMax = d.currentFile;
            post(2, d, context.getString(R.string.downloading_title), p);
            send(intent);
        }
        return intent;
    }

    public Intent notifyProcessing(DownloadDetails d, int processedFiles, int totalFiles) {
        post(2, d, context.getString(R.string.extracting_title), -1);
        return send(intent(d, "processing").putExtra("progress", 100 * processedFiles / totalFiles)
                .putExtra("processedFiles", processedFiles).putExtra("totalFiles", totalFiles));
    }

    public Intent notifyDownloadSuccessful(DownloadDetails d) {
        post(3, d, context.getString(R.string.downloading_title), 100);
        return send(intent(d, "success"));
    }

    public Intent notifyCachedDownload(DownloadDetails d) {
        return notifyDownloadSuccessful(d);
    }

    public Intent notifyError(DownloadDetails d, int errorCode, boolean willRetry) {
        post(willRetry ? 2 : 4, d, context.getString(DbUtils.getErrorStringId(errorCode, true)), -1);
        return send(intent(d, willRetry ? "errorWillRetry" : "error").putExtra("errorCode", errorCode));
    }
}
