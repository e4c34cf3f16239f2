/*
 * One Handler subclass serves four roles, chosen by the type given at construction. It can route a
 * queued play/pause to a session callback, dispatch controller commands to a SessionCallback,
 * drain queued local broadcasts to their receivers, or run a download request inside the download
 * service. The owner is cast to the class that matches the type, so type and owner must be paired
 * when the handler is created. Every message runs on the supplied looper, so the work for one
 * handler is serialized on that thread. For commands, the caller's pid, uid and package are set as
 * the current controller before the command runs and are cleared afterwards in a finally block.
 */
package android.support.v4.media.session;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.RatingCompat;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.cache.TranslationStore;
import broadcast.LocalBroadcaster;
import broadcast.ReceiverRecord;
import controller.CallerInfo;
import data.DbUtils;
import download.DownloadDetails;
import download.DownloadNotifier;
import helpers.BundleHelper;
import model.AyahText;
import net.jalrodex.quran.service.QuranDownloadService;
import net.jalrodex.quran.ui.ServiceAudio;
import util.ModeUtil;

public final class MediaSessionHandler
extends Handler {
    // 0: session callback, 1: session commands, 2: local broadcasts, otherwise: download requests
    public final int type;
    /**
     * Cast on each message to SessionCallback for type 0, SessionImplBase for 1, LocalBroadcaster
     * for 2, and the download service for any other value. A mismatched owner throws
     * ClassCastException when the first message is handled, not at construction.
     */
    public final Object owner;

    /**
     * Messages are handled on the given looper, not on the thread that constructs the handler.
     */
    public MediaSessionHandler(Object owner, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.owner = owner;
    }

    /**
     * For what == 1 this keeps draining pendingBroadcasts until the list is empty, then returns
     * without calling super. Any other what goes to the default Handler handling. The list is
     * copied and cleared while the receivers lock is held, but onReceive runs outside that lock.
     * Entries added to pendingBroadcasts during delivery are picked up on the next pass of the
     * outer loop.
     */
    private void handleBroadcastMessage(Message message) {
        if (message.what == 1) {
            LocalBroadcaster broadcaster = (LocalBroadcaster) owner;
            while (true) {
                int size;
                TranslationStore[] records;
                int i;
                synchronized (broadcaster.receivers) {
                    size = broadcaster.pendingBroadcasts.size();
                    if (size <= 0) {
                        return;
                    }
                    records = new TranslationStore[size];
                    broadcaster.pendingBroadcasts.toArray(records);
                    broadcaster.pendingBroadcasts.clear();
                    i = 0;
                }
                for (; i < size; i++) {
                    TranslationStore record = records[i];
                    // Each pending record pairs an Intent (primary) with a list of ReceiverRecord
                    // entries (secondary), as the casts here and below require.
                    int receiverCount = ((ArrayList) record.secondary).size();
                    for (int j = 0; j < receiverCount; j++) {
                        ReceiverRecord receiverRecord = (ReceiverRecord) ((ArrayList) record.secondary).get(j);
                        // Records flagged dead are skipped even though they are still in this
                        // pass's snapshot.
                        if (!receiverRecord.dead) {
                            receiverRecord.receiver.onReceive(broadcaster.context, (Intent) record.primary);
                        }
                    }
                }
            }
        }
        super.handleMessage(message);
    }

    /**
     * Fallback for a media key that the callback did not consume; owner must be a SessionImplBase.
     * PLAY and PAUSE reach the callback only when the current playback state advertises the
     * matching action bit. With no playback state the mask is 0, so neither fires. Example:
     * actions containing ACTION_PAUSE but not ACTION_PLAY turn KEYCODE_MEDIA_PAUSE into onPause()
     * and silently drop KEYCODE_MEDIA_PLAY.
     */
    public final void handleMediaKeyEvent(KeyEvent event, SessionCallback callback) {
        // Only key-down events act. A null event or a key-up is ignored.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            PlaybackStateCompat state = ((SessionImplBase) owner).playbackState;
            long actions;
            if (state == null) {
                actions = 0L;
            } else {
                actions = state.mActions;
            }
            int keyCode = event.getKeyCode();
            // HEADSETHOOK skips straight to the warning below.
            if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if ((actions & PlaybackStateCompat.ACTION_PLAY) != 0L) {
                        callback.onPlay();
                    }
                    return;
                }
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if ((actions & PlaybackStateCompat.ACTION_PAUSE) != 0L) {
                        callback.onPause();
                    }
                    return;
                }
                // Only PLAY_PAUSE falls through to the warning; every other key code returns
                // without any action.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        break;
                    default:
                        return;
                }
            }
            Log.w("MediaSessionCompat", "KEYCODE_MEDIA_PLAY_PAUSE and KEYCODE_HEADSETHOOK are handled already");
        }
    }

    /**
     * Dispatches on the handler's type rather than on message.what. Each type then reads what,
     * obj, arg1 and the data bundle in its own way.
     */
    @Override
    public final void handleMessage(Message message) {
        // Boxed 1, used as both format arguments when a non-gapless range also fetches sura 1,
        // ayah 1.
        Integer one = 1;
        switch (type) {
            case 0:
                // Only what == 1 is handled here; message.obj carries the CallerInfo of the
                // controller that asked for play/pause.
                if (message.what == 1) {
                    SessionImpl sessionImpl;
                    Object callback;
                    MediaSessionHandler handler;
                    // The weak session reference and the handler are read together under the
                    // callback's lock, so the check below sees a consistent pair. The play/pause
                    // work itself runs after the lock is released.
                    synchronized (((SessionCallback) owner).lock) {
                        sessionImpl = ((SessionCallback) owner).sessionImplRef.get();
                        callback = owner;
                        handler = ((SessionCallback) callback).handler;
                    }
                    // Skipped if the session has been collected, if the session now holds a
                    // different callback, or if this callback has no handler.
                    if (sessionImpl != null && callback == sessionImpl.getCallback() && handler != null) {
                        // The caller info is set only for the duration of handleMediaPlayPause and
                        // is reset to null right after it.
                        sessionImpl.setCurrentControllerInfo((CallerInfo) message.obj);
                        ((SessionCallback) owner).handleMediaPlayPause(sessionImpl, handler);
                        sessionImpl.setCurrentControllerInfo(null);
                    }
                }
                return;
            case 1:
                {
                    // If the session has no callback, the command is dropped and no controller
                    // info is set.
                    SessionCallback callback = ((SessionImplBase) owner).callback;
                    if (callback != null) {
                        Bundle data = message.getData();
                        BundleHelper.ensureClassLoader(data);
                        SessionImplBase session = (SessionImplBase) owner;
                        // Caller identity travels in the data bundle under the data_calling_*
                        // keys. A missing pid or uid reads as 0, the Bundle default.
                        String callingPackage = data.getString("data_calling_pkg");
                        int callingPid = data.getInt("data_calling_pid");
                        int callingUid = data.getInt("data_calling_uid");
                        // Set before the command switch and cleared in the finally below, so the
                        // caller info does not outlive the command even when a callback throws.
                        session.setCurrentControllerInfo(new CallerInfo(callingPid, callingUid, callingPackage));
                        Bundle extras = data.getBundle("data_extras");
                        BundleHelper.ensureClassLoader(extras);
                        try {
                            // message.what selects the command. Play (7), play-from-URI (10),
                            // pause (12), seek (18) and media button (21) go to the callback.
                            // Cases 2 and 22 change the local stream volume directly through the
                            // AudioManager.
                            switch (message.what) {
                                case 1:
                                    {
                                        String command = ((CommandRequest) message.obj).command;
                                        break;
                                    }
                                case 2:
                                    {
                                        SessionImplBase sessionImpl = (SessionImplBase) owner;
                                        // arg1 is the direction passed to
                                        // AudioManager.adjustStreamVolume. A volumeType of 2
                                        // leaves the local stream untouched, and flags 0 request
                                        // no volume UI.
                                        int direction = message.arg1;
                                        if (sessionImpl.volumeType == 2) {
                                            break;
                                        }
                                        sessionImpl.audioManager.adjustStreamVolume(sessionImpl.localStream, direction, 0);
                                        break;
                                    }
                                case 4:
                                    {
                                        String obj = (String) message.obj;
                                        break;
                                    }
                                case 5:
                                    {
                                        String obj = (String) message.obj;
                                        break;
                                    }
                                case 6:
                                    {
                                        Uri obj = (Uri) message.obj;
                                        break;
                                    }
                                case 7:
                                    callback.onPlay();
                                    break;
                                case 8:
                                    {
                                        String obj = (String) message.obj;
                                        break;
                                    }
                                case 9:
                                    {
                                        String obj = (String) message.obj;
                                        break;
                                    }
                                case 10:
                                    // The extras bundle from the data bundle is passed on;
                                    // ServiceAudioCallback reads its title from it.
                                    callback.onPlayFromUri((Uri) message.obj, extras);
                                    break;
                                case 11:
                                    {
                                        ((Long) message.obj).longValue();
                                        break;
                                    }
                                case 12:
                                    callback.onPause();
                                    break;
                                case 18:
                                    {
                                        // The seek target comes from obj. Only a
                                        // ServiceAudioCallback of kind 1 seeks, and the long is
                                        // narrowed to int for MediaPlayer.seekTo.
                                        long position = (Long) message.obj;
                                        ServiceAudioCallback audioCallback = (ServiceAudioCallback) callback;
                                        switch (audioCallback.kind) {
                                            case 1:
                                                ((ServiceAudio) audioCallback.target).mediaPlayer.seekTo((int) position);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    }
                                case 19:
                                    {
                                        RatingCompat obj = (RatingCompat) message.obj;
                                        break;
                                    }
                                case 20:
                                    {
                                        String obj = (String) message.obj;
                                        break;
                                    }
                                case 21:
                                    {
                                        KeyEvent keyEvent = (KeyEvent) message.obj;
                                        // The key event is wrapped in a MEDIA_BUTTON intent so the
                                        // callback gets the first chance to consume it. Only when
                                        // onMediaButtonEvent returns false does
                                        // handleMediaKeyEvent apply its default key rules.
                                        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
                                        intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
                                        if (!callback.onMediaButtonEvent(intent)) {
                                            handleMediaKeyEvent(keyEvent, callback);
                                        }
                                        break;
                                    }
                                case 22:
                                    {
                                        SessionImplBase sessionImpl = (SessionImplBase) owner;
                                        // arg1 is the absolute volume index passed to
                                        // setStreamVolume, with the same volumeType 2 guard as the
                                        // adjust case.
                                        int volume = message.arg1;
                                        if (sessionImpl.volumeType == 2) {
                                            break;
                                        }
                                        sessionImpl.audioManager.setStreamVolume(sessionImpl.localStream, volume, 0);
                                        break;
                                    }
                                case 25:
                                    {
                                        MediaDescriptionCompat obj = (MediaDescriptionCompat) message.obj;
                                        break;
                                    }
                                case 26:
                                    {
                                        MediaDescriptionCompat obj = (MediaDescriptionCompat) message.obj;
                                        break;
                                    }
                                case 27:
                                    {
                                        MediaDescriptionCompat obj = (MediaDescriptionCompat) message.obj;
                                        break;
                                    }
                                case 28:
                                    {
                                        ((SessionImplBase) owner).getClass();
                                        break;
                                    }
                                case 29:
                                    {
                                        ((Boolean) message.obj).booleanValue();
                                        break;
                                    }
                                case 31:
                                    {
                                        RatingCompat obj = (RatingCompat) message.obj;
                                        break;
                                    }
                                case 32:
                                    {
                                        ((Float) message.obj).floatValue();
                                        break;
                                    }
                                default:
                                    break;
                            }
                        } finally {
                            ((SessionImplBase) owner).setCurrentControllerInfo(null);
                        }
                    }
                    return;
                }
            case 2:
                handleBroadcastMessage(message);
                return;
            // Any other type runs a download request. message.obj is the Intent, and arg1 is the
            // start id handed to stopSelf(int) once the request has been handled.
            default:
                {
                    Object request = message.obj;
                    // A null request skips all work and only reaches the stopSelf at the end.
                    if (request != null) {
                        QuranDownloadService service = (QuranDownloadService) owner;
                        Intent intent = (Intent) request;
                        service.getClass();
                        // Only the DOWNLOAD_URL action starts a download; other actions only reach
                        // the final stopSelf.
                        if ("net.jalrodex.quran.DOWNLOAD_URL".equals(intent.getAction())) {
                            String url = intent.getStringExtra("url");
                            Log.d("url: ", url);
                            String downloadKey = intent.getStringExtra("downloadKey");
                            int downloadType = intent.getIntExtra("downloadType", 0);
                            String notificationName = intent.getStringExtra("notificationName");
                            DownloadDetails details = new DownloadDetails(downloadType, notificationName, downloadKey);
                            // A zip URL still listed in successfulZipDownloads is not fetched
                            // again; the cached-download notification is sent instead.
                            boolean isZip = url.endsWith(".zip");
                            if (isZip && service.successfulZipDownloads.containsKey(url)) {
                                service.lastSentIntent = service.notifier.notifyCachedDownload(details);
                            } else {
                                // A recorded failure is replayed only when repeatLastError is true
                                // and an error Intent was stored. When repeatLastError is false
                                // the entry is removed and the download is retried. When the
                                // stored Intent is null the entry stays, but the download is still
                                // retried.
                                if (service.recentlyFailedDownloads.containsKey(url)) {
                                    if (intent.getBooleanExtra("repeatLastError", false)) {
                                        Intent lastError = (Intent) service.recentlyFailedDownloads.get(url);
                                        if (lastError != null) {
                                            service.broadcastManager.sendBroadcast(lastError);
                                            // Replaying the error stops this start id and returns
                                            // early, so the stopSelf at the end is not reached a
                                            // second time.
                                            service.stopSelf(message.arg1);
                                            return;
                                        }
                                    } else {
                                        service.recentlyFailedDownloads.remove(url);
                                    }
                                }
                                DownloadNotifier notifier = service.notifier;
                                // The notifier's progress state is reset, and the listed
                                // notifications are cancelled, before each new attempt.
                                notifier.lastProgress = -1;
                                notifier.lastMax = -1;
                                NotificationManager notificationManager = notifier.notificationManager;
                                notificationManager.cancel(3);
                                notificationManager.cancel(2);
                                notificationManager.cancel(4);
                                AyahText startVerse = intent.getParcelableExtra("startVerse");
                                AyahText endVerse = intent.getParcelableExtra("endVerse");
                                boolean isGapless = intent.getBooleanExtra("isGapless", false);
                                String outputFileName = intent.getStringExtra("outputFileName");
                                // Without an explicit name, the last path segment of the URL is
                                // used, e.g. ".../a/b.zip" gives "b.zip". A URL with no slash is
                                // used whole.
                                if (outputFileName == null) {
                                    int lastIndexOf = url.lastIndexOf("/");
                                    if (lastIndexOf != -1) {
                                        outputFileName = url.substring(lastIndexOf + 1);
                                    } else {
                                        outputFileName = url;
                                    }
                                }
                                String destination = intent.getStringExtra("destination");
                                service.lastSentIntent = null;
                                // With no destination nothing is downloaded, and neither success
                                // nor failure is recorded.
                                if (destination != null) {
                                    boolean success;
                                    // With both start and end verses present, a range of files is
                                    // downloaded, and url serves as a format template. Otherwise
                                    // url names one file that is saved under outputFileName.
                                    if (startVerse != null && endVerse != null) {
                                        details.isGapless = isGapless;
                                        new File(destination).mkdirs();
                                        int startSura = startVerse.sura;
                                        int endSura = endVerse.sura;
                                        int startAyah = startVerse.ayah;
                                        int endAyah = endVerse.ayah;
                                        // Gapless downloads have one file per sura, otherwise one per ayah
                                        int totalFiles;
                                        // Example: gapless suras 2 to 4 with endAyah 0 gives 4 - 2
                                        // + 1 - 1 = 2 files, because an end ayah of 0 leaves out
                                        // the end sura.
                                        if (isGapless) {
                                            totalFiles = endSura - startSura + 1;
                                            if (endAyah == 0) {
                                                totalFiles--;
                                            }
                                        } else if (startSura == endSura) {
                                            // Same sura: ayahs 5 to 9 give 9 - 5 + 1 = 5 files.
                                            totalFiles = endAyah - startAyah + 1;
                                        } else {
                                            // Across suras, the count is the rest of the start
                                            // sura, every full sura in between, and endAyah files
                                            // from the end sura. Example: start sura 1 at ayah 3
                                            // with a verse count of 7, a middle sura 2 with 10
                                            // verses, and end sura 3 at ayah 4 give (7 - 3 + 1) +
                                            // 10 + 4 = 19.
                                            int middleAyahs = 0;
                                            for (int sura = startSura + 1; sura < endSura; sura++) {
                                                middleAyahs = DbUtils.getVerseCount(sura) + middleAyahs;
                                            }
                                            totalFiles = DbUtils.getVerseCount(startSura) - startAyah + 1 + middleAyahs + endAyah;
                                        }
                                        details.totalFiles = totalFiles;
                                        details.currentFile = 1;
                                        // Progress starts at file 1 of totalFiles. currentFile
                                        // rises after each file that either already exists or
                                        // downloads.
                                        service.lastSentIntent = service.notifier.notifyProgress(details, 0L, 0L);
                                        int lastIndexOf = url.lastIndexOf("/");
                                        String fileName;
                                        if (lastIndexOf != -1) {
                                            fileName = url.substring(lastIndexOf + 1);
                                        } else {
                                            fileName = url;
                                        }
                                        // The extension, e.g. ".mp3", comes from the template's
                                        // last path segment and is reused for the local ayah file
                                        // names.
                                        String extension = fileName.substring(fileName.lastIndexOf("."));
                                        int sura = startSura;
                                        // The loop uses a labelled block. Any break failed leaves
                                        // the block and falls into success = false. The plain
                                        // breaks further down end the loop with success = true,
                                        // and continue moves on to the next sura.
                                        while (true) {
                                            failed: {
                                                if (sura <= endSura) {
                                                    // Each sura runs to its full verse count, except the
                                                    // end sura, which stops at endAyah. Only the start
                                                    // sura begins past ayah 1.
                                                    int lastAyah = DbUtils.getVerseCount(sura);
                                                    if (sura == endSura) {
                                                        lastAyah = endAyah;
                                                    }
                                                    int ayah = sura == startSura ? startAyah : 1;
                                                    details.sura = sura;
                                                    if (!isGapless) {
                                                        // Per-ayah files go to destination/sura/ayah plus
                                                        // the extension, e.g. sura 2 ayah 5 becomes
                                                        // destination/2/5.mp3. Each is fetched from url
                                                        // formatted with sura and then ayah.
                                                        StringBuilder builder = ModeUtil.newBuilder(destination);
                                                        String separator = File.separator;
                                                        String directory = builder.append(separator).append(sura)
                                                                .append(separator).toString();
                                                        new File(directory).mkdirs();
                                                        for (; ayah <= lastAyah; ayah++) {
                                                            details.ayah = ayah;
                                                            // Locale.US keeps the formatted numbers in ASCII
                                                            // digits whatever the device locale.
                                                            String fileUrl = String.format(Locale.US, url,
                                                                    Integer.valueOf(sura), Integer.valueOf(ayah));
                                                            String localName = ayah + extension;
                                                            // A file already on disk is counted but not
                                                            // requested again. The first failed download aborts
                                                            // the whole range.
                                                            if (!new File(directory, localName).exists() && !service.download(fileUrl, directory, localName, details)) {
                                                                break failed;
                                                            }
                                                            details.currentFile++;
                                                        }
                                                        sura++;
                                                        continue;
                                                    }
                                                    // An endAyah of 0 means the end sura is not fetched
                                                    // in gapless mode, which matches the count above.
                                                    if (sura == endSura && endAyah == 0) {
                                                        sura++;
                                                        continue;
                                                    }
                                                    // Gapless files sit directly in destination, named
                                                    // after the last segment of the URL formatted with
                                                    // the sura number.
                                                    String directory = ModeUtil.newBuilder(destination).append(File.separator).toString();
                                                    String fileUrl = String.format(Locale.US, url,
                                                            Integer.valueOf(sura));
                                                    int lastSlash = fileUrl.lastIndexOf("/");
                                                    String localName;
                                                    if (lastSlash != -1) {
                                                        lastSlash++;
                                                        localName = fileUrl.substring(lastSlash);
                                                    } else {
                                                        localName = fileUrl;
                                                    }
                                                    // An existing file or a successful download advances
                                                    // to the next sura. A failure leaves the block and
                                                    // marks the range as failed.
                                                    if (new File(directory, localName).exists() || service.download(fileUrl, directory, localName, details)) {
                                                        details.currentFile++;
                                                        sura++;
                                                        continue;
                                                    }
                                                } else {
                                                    // Past the end sura, a gapless range is complete.
                                                    if (isGapless) {
                                                        service.lastSentIntent = service.notifier.notifyDownloadSuccessful(details);
                                                        success = true;
                                                        break;
                                                    }
                                                    // Non-gapless downloads also need the first ayah of the first sura
                                                    StringBuilder builder = ModeUtil.newBuilder(destination);
                                                    String separator = File.separator;
                                                    String directory = builder.append(separator).append(1).append(separator)
                                                            .toString();
                                                    new File(directory).mkdirs();
                                                    String localName = "1" + extension;
                                                    // That file lands at destination/1/1 plus the
                                                    // extension and is skipped when already present;
                                                    // failing to fetch it fails the whole range.
                                                    if (new File(directory, localName).exists() || service.download(String.format(Locale.US,
                                                            url, one, one), directory, "1" + extension, details)) {
                                                        service.lastSentIntent = service.notifier.notifyDownloadSuccessful(details);
                                                        success = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            success = false;
                                            break;
                                        }
                                    } else {
                                        new File(destination).mkdirs();
                                        details.totalFiles = 1;
                                        details.currentFile = 1;
                                        service.lastSentIntent = service.notifier.notifyProgress(details, 0L, 0L);
                                        success = service.download(url, destination, outputFileName, details);
                                        if (success) {
                                            service.lastSentIntent = service.notifier.notifyDownloadSuccessful(details);
                                        }
                                    }
                                    // A successful zip URL is remembered for the cache branch
                                    // above. On failure, the last intent the notifier sent is
                                    // stored under the URL, so a later request with
                                    // repeatLastError can replay it.
                                    if (success && isZip) {
                                        service.successfulZipDownloads.put(url, Boolean.TRUE);
                                    } else if (!success) {
                                        service.recentlyFailedDownloads.put(url, service.lastSentIntent);
                                    }
                                    service.lastSentIntent = null;
                                }
                            }
                        }
                    }
                    ((QuranDownloadService) owner).stopSelf(message.arg1);
                    return;
                }
        }
    }
}
