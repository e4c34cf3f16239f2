/*
 * Control moves through one handler and shared fields. A play intent clears the old state, and
 * playAudio loads a sura file, starts a timings task and prepares the player asynchronously.
 * onPrepared posts handler message 1, and handleStartMessage re-posts it every 100 ms until
 * timingsTask is null, then seeks, starts and posts message 2. request, player, playerSura,
 * ayahTimes and timingsTask are the shared state, and every path that changes the player first
 * clears the handler's queue so ticks meant for an old player never run.
 */
package net.jalrodex.quran.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.SparseIntArray;

import java.util.Locale;

import app.dialog.MultiTargetHandler;
import app.playback.timing.LoadTimingsTask;
import audio.PlayRequest;
import broadcast.LocalBroadcaster;
import net.jalrodex.quran.qaloun.R;

// Verse-by-verse recitation: plays the sura files of a PlayRequest, tracks the verse from the sura's
// timings (MultiTargetHandler kind 1) and broadcasts ACTION_UPDATE with status 1 playing, 2 paused, 0 stopped.
// Intent actions: "play" (extra "request"), "pause", "resume", "stop".
public final class AudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public static final String ACTION_UPDATE = "net.jalrodex.quran.audio.AudioUpdate";
    public final MultiTargetHandler handler = new MultiTargetHandler(this);
    public PlayRequest request;
    public MediaPlayer player;
    // verse -> start in ms of the sura timingsIndex; 999 -> sura end
    public SparseIntArray ayahTimes;
    /**
     * playerSura 0 means no file is loaded; playAudio compares the request's sura against it to
     * tell a new sura from a finished range.
     */
    public int playerSura, timingsIndex;
    /**
     * handleStartMessage waits while this is non-null.
     */
    public LoadTimingsTask timingsTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, counts as stop; String.valueOf turns a missing
        // action into the text "null", which matches no branch.
        String action = intent == null ? "stop" : String.valueOf(intent.getAction());
        if (action.equals("play")) {
            // Must run before reading the new request, since stopAudio sets request to null; true
            // keeps the service alive for the new play.
            stopAudio(true);
            request = intent.getParcelableExtra("request");
            playAudio(true);
        } else if (action.equals("pause") && player != null && player.isPlaying()) {
            // Clearing the queue stops the verse-tracking ticks while paused.
            handler.removeCallbacksAndMessages(null);
            player.pause();
            send(2);
        } else if (action.equals("resume") && player != null) {
            // No seek here, so playback resumes where the player was paused.
            handleStartMessage(false);
        } else if (action.equals("stop")) {
            stopAudio(false);
        }
        return START_NOT_STICKY;
    }

    // follow: the request moved to another sura, whose file is loaded; the same sura means its range ended.
    public void playAudio(boolean follow) {
        handler.removeCallbacksAndMessages(null);
        if (!follow) {
            handleStartMessage(true);
            return;
        }
        // No move to another sura means the requested range is over, so playback ends and the
        // service stops.
        if (request.currentSura == playerSura) {
            stopAudio(false);
            return;
        }
        if (player != null) {
            player.release();
        }
        playerSura = request.currentSura;
        // Cleared so getSeekPosition gives 0 until the new sura's timings arrive.
        ayahTimes = null;
        timingsTask = new LoadTimingsTask(this, request.dir + "/timings.db");
        timingsTask.execute(playerSura);
        player = new MediaPlayer();
        try {
            // For sura 2 in dir "d" this opens "d/002.mp3"; Locale.US keeps the digits ASCII.
            player.setDataSource(String.format(Locale.US, "%s/%03d.mp3", request.dir, playerSura));
        } catch (Exception e) {
            // An unusable file path ends playback and stops the service.
            stopAudio(false);
            return;
        }
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        // Returns at once; onPrepared runs when the file is ready.
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.sendEmptyMessage(1);
    }

    // The file ended before the sura end time: on to the next sura, or stop.
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Example: after sura 2 ends, the request is asked for verse 3:1, and playAudio then loads
        // it or stops if the sura did not change.
        request.resolveAyah(playerSura + 1, 1);
        playAudio(true);
    }

    // Starts (seek: at the current verse) once the sura's timings are in, then tracks the verses.
    public void handleStartMessage(boolean seek) {
        if (timingsTask != null) {
            // Polls every 100 ms until the timings task is gone.
            handler.sendEmptyMessageDelayed(1, 100);
            return;
        }
        if (seek) {
            // Only a fresh file seeks; resume passes false and keeps the paused position.
            player.seekTo(getSeekPosition(true));
        }
        player.start();
        handleAyahChange();
        handler.sendEmptyMessage(2);
    }

    // Start of the current verse in the sura file (either way the verse start).
    public int getSeekPosition(boolean sameAyah) {
        // SparseIntArray.get returns 0 for a verse with no entry, so an unknown verse starts at
        // the beginning of the file; sameAyah is not used.
        return ayahTimes == null ? 0 : ayahTimes.get(request.currentAyah);
    }

    public void handleAyahChange() {
        send(1);
    }

    // Shows the verse being recited in the ongoing notification.
    public void notifyAyahUpdate() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A channel must exist before notifying on Android 8 and later; creating one with an
        // existing id does not add a second channel.
        nm.createNotificationChannel(new NotificationChannel("audio", getString(R.string.play), NotificationManager.IMPORTANCE_LOW));
        // Id 5 is the one stopAudio cancels.
        nm.notify(5, new Notification.Builder(this, "audio").setSmallIcon(R.drawable.ic_notification).setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.audio_verse, request.currentSura, request.currentAyah)).build());
    }

    // keepService: a new request follows, or the service is already going.
    public void stopAudio(boolean keepService) {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
            // Sent only when a player existed, and before request is cleared, so the stop
            // broadcast still carries sura, ayah and request.
            send(0);
        }
        // Reset so the next play never mistakes a new sura for the end of the old range.
        playerSura = 0;
        request = null;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(5);
        if (!keepService) {
            // Skipped when a new request follows or the service is already being destroyed.
            stopSelf();
        }
    }

    void send(int status) {
        // Listeners always get status; sura, ayah and the request are added only while a request
        // is active.
        Intent intent = new Intent(ACTION_UPDATE).putExtra("status", status);
        if (request != null) {
            intent.putExtra("sura", request.currentSura).putExtra("ayah", request.currentAyah).putExtra("request", request);
        }
        LocalBroadcaster.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // true avoids calling stopSelf on a service that is already being destroyed.
        stopAudio(true);
        super.onDestroy();
    }
}
