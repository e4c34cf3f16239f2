/*
 * Every start intent except a cancel becomes message 1 on a handler bound to a HandlerThread, so
 * requests run one after another off the main thread. download is the per-file entry: it retries
 * fetch into a ".part" file and then unzips or renames it. Cancelling quits the worker and starts
 * a fresh one. fetch notices the swap because it compares its own thread with the shared volatile
 * thread field after each chunk, so no flag needs to be passed around. notifier and
 * broadcastManager are created once in onCreate and shared by all requests.
 */
package net.jalrodex.quran.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import broadcast.LocalBroadcaster;
import download.DownloadDetails;
import download.DownloadNotifier;

import static util.DbUtils.*;

// Runs DOWNLOAD_URL requests one at a time on a worker thread (MediaSessionHandler's download branch).
public class QuranDownloadService extends Service {
    public static final String ACTION_CANCEL = "net.jalrodex.quran.CANCEL_DOWNLOAD";
    public static int INITIAL_STATE;
    // Tries of one file before its download fails.
    public static int attempts = 3;
    public final Map successfulZipDownloads = new HashMap();
    public final Map recentlyFailedDownloads = new HashMap();
    public Intent lastSentIntent;
    public DownloadNotifier notifier;
    public LocalBroadcaster broadcastManager;
    /**
     * volatile because onStartCommand replaces it on the main thread while fetch reads it on the
     * worker.
     */
    public volatile HandlerThread thread;
    public MediaSessionHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new DownloadNotifier(this);
        broadcastManager = LocalBroadcaster.getInstance(this);
        startWorker();
    }

    private void startWorker() {
        HandlerThread worker = new HandlerThread("downloads");
        worker.start();
        handler = new MediaSessionHandler(this, worker.getLooper(), 3);
        // Assigned only after the handler exists, so the worker a running fetch checks against is
        // always a started one.
        thread = worker;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A cancel skips the queue: the waiting requests go with the old worker, whose running download stops.
        if (intent != null && ACTION_CANCEL.equals(intent.getAction())) {
            // quit drops the queued messages; the message already running goes on until its fetch
            // sees that thread has changed.
            thread.quit();
            startWorker();
            // stopSelf with a start id stops the service only if no later start has arrived.
            stopSelf(startId);
        } else {
            // The start id travels in arg1 and the intent as the message object.
            handler.obtainMessage(1, startId, 0, intent).sendToTarget();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends the worker's loop; a fetch still running keeps going, since thread is not replaced
        // here.
        thread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Fetches url into dir/fileName (a .zip url is extracted into dir); a failure broadcasts error and is lastSentIntent.
    public boolean download(String url, String dir, String fileName, DownloadDetails details) {
        // Data goes to "name.part", for example "001.mp3.part", so a partial file never has the
        // final name.
        File part = new File(dir, fileName + ".part");
        int code = 0;
        // With attempts 3, failures on tries 1 and 2 give non-final notices and a third failure
        // reaches the final error below; a success or cancel ends the loop early.
        for (int i = 1; i <= attempts; i++) {
            code = fetch(url, part, details);
            if (code == 0 || code == ERROR_CANCELLED) {
                break;
            }
            if (i < attempts) {
                notifier.notifyError(details, code, true);
            }
        }
        if (code == 0) {
            code = url.endsWith(".zip") ? unzip(part, dir, details)
                    : part.renameTo(new File(dir, fileName)) ? 0 : ERROR_STORAGE;
        }
        if (code != 0) {
            // After an unzip the part file is already gone, so this delete then does nothing.
            part.delete();
            lastSentIntent = notifier.notifyError(details, code, false);
        }
        return code == 0;
    }

    private int fetch(String url, File part, DownloadDetails details) {
        OutputStream out;
        try {
            // FileOutputStream truncates, so each retry starts from an empty file.
            out = new FileOutputStream(part);
        } catch (IOException e) {
            return ERROR_STORAGE;
        }
        HttpURLConnection connection = null;
        // Try-with-resources closes the file on every early return too.
        try (OutputStream o = out) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A stalled connect or read throws an IOException, which becomes ERROR_NETWORK.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any non-2xx status fails; 404 gives 4 and 302 gives 3.
            if (connection.getResponseCode() / 100 != 2) {
                return ERROR_SERVER;
            }
            // total is -1 when the server sends no length, and it is passed on as is.
            long total = connection.getContentLengthLong(), done = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // A cancel has replaced this worker.
                    if (Thread.currentThread() != thread) {
                        return ERROR_CANCELLED;
                    }
                    o.write(buffer, 0, n);
                    done += n;
                    notifier.notifyProgress(details, done, total);
                }
            }
            return 0;
        } catch (IOException e) {
            return ERROR_NETWORK;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private int unzip(File zip, String dir, DownloadDetails details) {
        try (ZipFile file = new ZipFile(zip)) {
            int done = 0;
            for (Enumeration<? extends ZipEntry> e = file.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Creates parents for files whose directory entries come later or are absent.
                    target.getParentFile().mkdirs();
                    try (InputStream in = file.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                // Counts every entry, directories included; the 3rd of 10 entries reports 3 of 10.
                notifier.notifyProcessing(details, ++done, file.size());
            }
            return 0;
        } catch (IOException e) {
            return ERROR_UNZIP;
        } finally {
            // The archive is removed whether extraction succeeded or not.
            zip.delete();
        }
    }
}
