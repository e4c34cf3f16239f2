/*
 * Robolectric tests for the audio service, which plays a media URI through a media session and
 * mirrors its state into a notification and local broadcasts. setUp registers a fake 60-second
 * file with the shadow player, creates the service without starting it and gets transport controls
 * from its session token. It also records every PLAY and PAUSE broadcast in order. Tests send
 * commands through those controls or through onStartCommand intents. They advance the main looper
 * clock and then check the session state and actions, the shadow player state and the
 * notification.
 */
package net.jalrodex.quran.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.SessionImplBase;
import android.support.v4.media.session.MediaControllerImplBase;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import broadcast.LocalBroadcaster;
import session.MediaSessionHolder;

@RunWith(RobolectricTestRunner.class)
public class ServiceAudioTest {
    /**
     * These actions are both commands the service accepts as start intents and the broadcasts it
     * sends when playback changes.
     */
    static final String PLAY = "net.jalrodex.message.action.PLAY", PAUSE = "net.jalrodex.message.action.PAUSE";
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> broadcasts = new ArrayList<>();
    ServiceController<ServiceAudio> sc;
    ServiceAudio service;
    SessionImplBase session;
    MediaControllerImplBase controls;
    Uri uri;

    // A local media file the shadow player knows: 60 s long, prepared 100 ms after prepareAsync.
    public static Uri media(Context context) throws IOException {
        // The bytes only make the file exist; length and timing come from the registered media
        // info.
        File file = new File(context.getFilesDir(), "dars.mp3");
        Files.write(file.toPath(), new byte[16]);
        Uri uri = Uri.fromFile(file);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.toString()), new ShadowMediaPlayer.MediaInfo(60000, 100));
        return uri;
    }

    public static void idle(long ms) {
        // Advances the main looper clock, so idle(0) runs only work that is already due and
        // idle(100) covers the fake preparation delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() throws IOException {
        uri = media(app);
        // Only onCreate runs here; onStartCommand is reached later through start.
        sc = Robolectric.buildService(ServiceAudio.class).create();
        service = sc.get();
        session = (SessionImplBase) service.session.impl;
        controls = new MediaSessionHolder(service.sessionToken).getTransportControls();
        IntentFilter filter = new IntentFilter(PLAY);
        filter.addAction(PAUSE);
        LocalBroadcaster.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    void playFromUri() {
        Bundle extras = new Bundle();
        // The mTitle extra is what becomes the notification title checked in assertNotification.
        extras.putString("mTitle", "Dars");
        controls.playFromUri(uri, extras);
        idle(0);
    }

    /**
     * Checks session state, the allowed-actions value and the shadow player state together; the
     * tests show 3 with 770 while playing and 2 with 772 while paused.
     */
    void assertState(int state, long actions, State player) {
        assertEquals(state, session.playbackState.mState);
        assertEquals(actions, session.playbackState.mActions);
        assertEquals(player, shadowOf(service.mediaPlayer).getState());
    }

    Notification notification() {
        // Returns null once the service has cancelled its notification.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1137);
    }

    void assertNotification(String action, boolean ongoing) {
        Notification n = notification();
        assertEquals("Dars", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(action, n.actions[0].title.toString());
        // The notification is ongoing only while playing; pausing clears the flag so it can be
        // dismissed.
        assertEquals(ongoing, (n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    void start(Intent intent) {
        // Delivers the intent as flags 0 and start id 1, then runs what it posted.
        sc.withIntent(intent).startCommand(0, 1);
        idle(0);
    }

    void key(int code) {
        // Only the key-down event is sent; that alone is enough for the service to act.
        start(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
    }

    @Test
    public void playFromUriBuffersThenPlaysWithPauseNotification() {
        playFromUri();
        // Right after the request the player is still preparing and set to loop; 100 ms later
        // preparation completes and playback starts.
        assertState(6, 8704, State.PREPARING);
        assertEquals(DataSource.toDataSource(uri.toString()), shadowOf(service.mediaPlayer).getDataSource());
        assertTrue(service.mediaPlayer.isLooping());
        idle(100);
        assertState(3, 770, State.STARTED);
        assertFalse(service.completed);
        assertNotification(app.getString(net.jalrodex.quran.qaloun.R.string.pause), true);
        // Starting playback broadcasts PAUSE once; pausing later adds PLAY, as the next test
        // shows.
        assertEquals(List.of(PAUSE), broadcasts);
    }

    @Test
    public void pauseSeekAndPlayCommandsReachThePlayer() {
        playFromUri();
        idle(100);
        controls.pause();
        idle(0);
        assertState(2, 772, State.PAUSED);
        assertNotification(app.getString(net.jalrodex.quran.qaloun.R.string.play), false);
        assertEquals(List.of(PAUSE, PLAY), broadcasts);
        controls.seekTo(42000);
        idle(0);
        // Seek is passed to the player in milliseconds.
        assertEquals(42000, service.mediaPlayer.getCurrentPosition());
        controls.play();
        idle(0);
        assertState(3, 770, State.STARTED);
    }

    @Test
    public void mediaButtonsAndNotificationActionsGoThroughOnStartCommand() {
        playFromUri();
        idle(100);
        key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertState(2, 772, State.PAUSED);
        // A second pause while paused changes nothing, and play then resumes.
        key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertState(3, 770, State.STARTED);
        // play/pause acts only when no second press comes within the double-tap timeout
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // Right after the press nothing changes; the toggle runs once the double-tap timeout has
        // passed.
        assertState(3, 770, State.STARTED);
        idle(ViewConfiguration.getDoubleTapTimeout());
        assertState(2, 772, State.PAUSED);
        // Two hook presses within the timeout leave playback paused.
        key(KeyEvent.KEYCODE_HEADSETHOOK);
        key(KeyEvent.KEYCODE_HEADSETHOOK);
        idle(ViewConfiguration.getDoubleTapTimeout());
        assertState(2, 772, State.PAUSED);
        start(new Intent(PLAY));
        assertState(3, 770, State.STARTED);
        start(new Intent(PAUSE));
        assertState(2, 772, State.PAUSED);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // An intent with no action or key makes the service stop itself.
        start(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void errorStopsAndCancelsTheNotification() {
        playFromUri();
        idle(100);
        // A player error sets state 1 with no actions, marks playback completed and cancels the
        // notification.
        shadowOf(service.mediaPlayer).invokeErrorListener(1, 0);
        assertEquals(1, session.playbackState.mState);
        assertEquals(0, session.playbackState.mActions);
        assertTrue(service.completed);
        assertNull(notification());
    }

    @Test
    public void unreadableSourceStopsTheService() {
        // The data source now throws IOException when it is set, and the service stops itself
        // instead of preparing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(uri.toString()), new IOException());
        playFromUri();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void headphonesUnpluggedPauses() {
        playFromUri();
        idle(100);
        // The noisy broadcast is handled by a receiver the service registered on the application,
        // and it pauses playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertState(2, 772, State.PAUSED);
    }

    @Test
    public void destroyReleasesPlayerNotificationAndReceiver() {
        playFromUri();
        idle(100);
        sc.destroy();
        // Destroy releases the player to its end state, cancels the notification and unregisters
        // the noisy receiver.
        assertEquals(State.END, shadowOf(service.mediaPlayer).getState());
        assertNull(notification());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)).isEmpty());
        // the released session takes no more commands
        controls.play();
        idle(0);
        assertEquals(State.END, shadowOf(service.mediaPlayer).getState());
        assertNull(notification());
    }
}
