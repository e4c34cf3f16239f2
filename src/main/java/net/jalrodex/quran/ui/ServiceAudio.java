/*
 * Runs audio playback as a bound Android service that owns one MediaPlayer, one media session and
 * one playback notification (id 1137). onCreate builds and activates the session, wires its
 * callback and media-button PendingIntent, and registers a receiver for audio-becoming-noisy
 * broadcasts. prepareMediaPlayer creates or resets the player, and once it is prepared onPrepared
 * starts playback, publishes STATE_PLAYING and posts the notification with a pause action. PLAY
 * and PAUSE intents arriving through onStartCommand, focus loss, completion and errors move
 * playback between states and rewrite or cancel the notification, each keeping the session's
 * PlaybackStateCompat in step. Playback state such as completed and bufferPercent lives in public
 * fields, and onDestroy stops the player and releases what onCreate set up.
 */
package net.jalrodex.quran.ui;

import session.MediaSessionHolder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaControllerImplBase;
import android.support.v4.media.session.ServiceAudioCallback;
import android.support.v4.media.session.MediaSessionCompat.MediaSessionImpl;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.MediaController;

import androidx.media.session.MediaButtonReceiver;

import notification.NotificationBuilder;

import broadcast.LocalBroadcaster;

import app.handlers.AudioPauseReceiver;
import app.handlers.AudioBinder;

import style.MediaNotificationStyle;

import java.util.ArrayList;

import net.jalrodex.quran.qaloun.R;

/*
 * Responsible for audio playback
 */
public class ServiceAudio extends Service
        implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener, MediaController.MediaPlayerControl
{
    // identifier for the initial state
    public static final int INITIAL_STATE = 0;

    // media player
    public MediaPlayer mediaPlayer = null;
    // audio binder
    public final AudioBinder binder = new AudioBinder(this);
    // state
    public boolean completed;
    /**
     * Last value reported by onBufferingUpdate, handed back unchanged by getBufferPercentage; it
     * stays 0 until the first report.
     */
    public int bufferPercent;

    // current session
    public MediaSessionHolder session;

    /**
     * Captured in onCreate after activation; showNotification reads the token from the session
     * again rather than from this field.
     */
    public MediaSessionCompat.Token sessionToken;
    // session callback
    public final ServiceAudioCallback sessionCallback = new ServiceAudioCallback(1, this);
    // audio pause broadcast receiver
    public final AudioPauseReceiver noisyReceiver = new AudioPauseReceiver(this, 1);

    // data source parameters
    public int recitationId;
    /**
     * Compared by matchesRequest together with recitationId and ownerContext; nothing in this
     * class assigns them, so they keep whatever value is set from outside.
     */
    public String dataSource;
    public Context ownerContext;

    public ServiceAudio() {

    }

    /**
     * Every bind gets the same binder instance, created with a reference to this service.
     */
    @Override
    public final IBinder onBind(Intent intent)
    {
        return binder;
    }

    // lifecycle creation
    @Override
    public final void onCreate()
    {
        // media button receiver
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(),MediaButtonReceiver.class);
        // The receiver component lets the session route hardware media buttons to
        // MediaButtonReceiver.
        session = new MediaSessionHolder(getApplicationContext(),
                "Quran_Islam_MediaSession", mediaButtonReceiver);
        MediaSessionImpl sessionCompat = (MediaSessionImpl) session.impl;
        // The Handler is tied to the thread running onCreate, the main thread for a service, so
        // session callbacks arrive there.
        sessionCompat.setCallback(sessionCallback, new Handler());
        // flags
        sessionCompat.setFlags();
        // intent
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        // Request code 0 with an explicit immutable flag, which newer Android versions require for
        // every PendingIntent.
        PendingIntent pbi = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
        sessionCompat.setMediaButtonReceiver(pbi);
        // Activation lets controllers and media buttons reach the session; it is released again in
        // onDestroy.
        session.activate();
        sessionToken = sessionCompat.getSessionToken();

        // register noisy receiver
        IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Must stay paired with the unregisterReceiver call in onDestroy; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(noisyReceiver, noisyFilter);
    }

    // when stopped by system
    @Override
    public final void onDestroy()
    {
        // The base class is called first, before any player or session cleanup.
        super.onDestroy();
        // stop media player
        if (mediaPlayer != null)
        {
            // stop media player
            try
            {
                // stop throws IllegalStateException in player states that cannot stop; the catch
                // keeps that from skipping the release call below.
                mediaPlayer.stop();
                // show notification
                showNotification("net.jalrodex.message.action.PLAY", getString(R.string.play));
                // update state
                completed = true;
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            // release
            mediaPlayer.release();
        }
        // cancel notification
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // 1137 is the id every notify call in this class uses, so this removes whatever playback
        // notification is showing, including one posted just above.
        notificationManager.cancel(1137);
        // unregister receiver
        unregisterReceiver(noisyReceiver);
        // release the session activated in onCreate
        session.release();
    }

    /**
     * The first call creates and configures the player; later calls only reset it to the idle
     * state, keeping listeners, wake mode and attributes, so a data source must be set and the
     * player prepared again before onPrepared starts playback.
     */
    public static void prepareMediaPlayer(ServiceAudio mPlayerService)
    {
        if (mPlayerService.mediaPlayer == null) {
            // prepare media player
            mPlayerService.mediaPlayer = new MediaPlayer();
            // properties
            // partial wakelock to kep CPU on while allowing screen off
            mPlayerService.mediaPlayer.setWakeMode(
                    mPlayerService.getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK
            );
            // listeners
            mPlayerService.mediaPlayer.setOnCompletionListener(mPlayerService);
            // All listeners point back to this service, so completion, error, preparation,
            // buffering, seek and info events all land in the overrides below.
            mPlayerService.mediaPlayer.setOnErrorListener(mPlayerService);
            mPlayerService.mediaPlayer.setOnPreparedListener(mPlayerService);
            mPlayerService.mediaPlayer.setOnBufferingUpdateListener(mPlayerService);
            mPlayerService.mediaPlayer.setOnSeekCompleteListener(mPlayerService);
            mPlayerService.mediaPlayer.setOnInfoListener(mPlayerService);
            // initial volume
            mPlayerService.mediaPlayer.setVolume(1.0f, 1.0f);
            // audio attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Audio attributes exist from Lollipop on; older devices get the equivalent music
                // stream type instead.
                mPlayerService.mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                );
            }
            else
            {
                mPlayerService.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        }
        else
            mPlayerService.mediaPlayer.reset();
    }

    /**
     * True only for the same owner and recitation, with the source either equal or not yet stored.
     * Example: owner A, recitationId 5, dataSource null gives true for (5, A, "x"); with
     * dataSource "y" the same call gives false. A null ownerContext always gives false.
     */
    public final boolean matchesRequest(int recitationId, Context owner, String source)
    {
        return ownerContext != null
                && ownerContext.equals(owner)
                && (dataSource == null || dataSource.equals(source))
                && this.recitationId == recitationId;
    }

    /**
     * Makes sure the session metadata has a cached description, sends the action intent as a local
     * broadcast, then builds and posts the media-style notification whose single button fires that
     * action at this service.
     */
    public final void showNotification(String actionName, String actionLabel)
    {
        int icon;
        boolean ongoing;
        MediaMetadataCompat metadata;
        MediaDescriptionCompat description;
        Intent intent, activityIntent;
        PendingIntent pendingIntent;
        PendingIntent contentIntent;
        NotificationManager notificationManager;
        Bitmap largeIconBitmap;

        // The description is cached on the metadata object, so it is rebuilt from the bundle only
        // on the first call for that metadata.
        metadata = ((MediaControllerImplBase) ((MediaSessionHolder) session.controller).impl).getMetadata();
        description = metadata.mDescription;
        if (description == null)
        {
            Bundle extras = metadata.mBundle;
            CharSequence mediaIdCharSequence = extras.getCharSequence("android.media.metadata.MEDIA_ID");
            String mediaId = mediaIdCharSequence != null ? mediaIdCharSequence.toString() : null;
            CharSequence[] text = new CharSequence[3];

            // A non-empty display title takes the three display fields directly; otherwise the
            // text slots are filled from the preferred description keys.
            CharSequence displayTitle = extras.getCharSequence("android.media.metadata.DISPLAY_TITLE");
            if (TextUtils.isEmpty(displayTitle))
            {
                int textIndex = 0;
                int count = 0;
                // collect the first three non-empty preferred text fields
                while (textIndex < text.length && count < MediaMetadataCompat.PREFERRED_DESCRIPTION_ORDER.length)
                {
                    String key = MediaMetadataCompat.PREFERRED_DESCRIPTION_ORDER[count++];
                    CharSequence next = extras.getCharSequence(key);
                    if (!TextUtils.isEmpty(next))
                    {
                        text[textIndex++] = next;
                    }
                }
            }
            else
            {
                text[0] = displayTitle;
                text[1] = extras.getCharSequence("android.media.metadata.DISPLAY_SUBTITLE");
                text[2] = extras.getCharSequence("android.media.metadata.DISPLAY_DESCRIPTION");
            }

            Bitmap iconBitmap = null;

            // Takes the first key whose value is a non-null parcelable; a lookup that throws is
            // logged and the next key is tried.
            for (String key : MediaMetadataCompat.PREFERRED_BITMAP_ORDER)
            {

                try {

                    iconBitmap = extras.getParcelable(key);

                } catch (Exception e) {
                    Log.w("MediaMetadata", "Failed to retrieve a key as Bitmap.", e);
                }
                if (iconBitmap != null) {
                    break;
                }
            }

            Uri iconUri = null;

            // Uses the first key holding a non-empty string; the cast below holds because the
            // value was produced by toString.
            for (String key : MediaMetadataCompat.PREFERRED_URI_ORDER)
            {
                CharSequence iconSequence = extras.getCharSequence(key);
                CharSequence iconUriSequence = iconSequence != null ? iconSequence.toString() : null;
                if (!TextUtils.isEmpty(iconUriSequence))
                {
                    iconUri = Uri.parse((String)iconUriSequence);
                    break;
                }
            }

            CharSequence mediaUriCharSequence = extras.getCharSequence("android.media.metadata.MEDIA_URI");
            String mediaUriString = mediaUriCharSequence != null ? mediaUriCharSequence.toString() : null;
            Uri mediaUri = !TextUtils.isEmpty(mediaUriString) ? Uri.parse(mediaUriString) : null;
            CharSequence title = text[0];
            CharSequence subtitle = text[1];
            CharSequence descriptionText = text[2];
            Bundle bundle = new Bundle();
            // Only the folder type and download status are carried into the description extras;
            // when neither key is present the extras stay null.
            if (extras.containsKey(MediaMetadataCompat.METADATA_KEY_BT_FOLDER_TYPE))
            {
                bundle.putLong(MediaDescriptionCompat.EXTRA_BT_FOLDER_TYPE, extras.getLong("android.media.metadata.BT_FOLDER_TYPE", 0L));
            }
            if (extras.containsKey(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS)) {
                bundle.putLong("android.media.extra.DOWNLOAD_STATUS", extras.getLong("android.media.metadata.DOWNLOAD_STATUS", 0L));
            }
            if (bundle.isEmpty())
            {
                bundle = null;
            }
            // Stored back on the metadata so later calls skip this rebuild.
            description = new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, bundle, mediaUri);
            metadata.mDescription = description;
        }

        // The service intent carries the action the notification button will send; the same intent
        // also goes out as a local broadcast.
        intent = new Intent(this, ServiceAudio.class);
        activityIntent = new Intent(getApplicationContext(), InfoTab.class);

        // configure intent
        intent.setAction(actionName);
        LocalBroadcaster.getInstance(this).sendBroadcast(intent);

        // build notification and show it (initial state)
        pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // pending intent for notification intent
        contentIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
        // notification manager
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // start with initial parameters
        icon = R.drawable.ic_pause;
        // Defaults fit the playing case (pause icon, notification cannot be swiped); offering PLAY
        // switches to the play icon and lets the user dismiss it.
        ongoing = true;
        // not ongoing while offering the play action
        if (actionName.equals("net.jalrodex.message.action.PLAY")) {
            icon = R.drawable.ic_play;
            ongoing = false;
        }
        // primary color
        int primaryColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                getResources().getColor(R.color.colorPrimary, null)
                : getResources().getColor(R.color.colorPrimary);
        // notification channel needed for Android API 26 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Channels are required from API 26; creating a channel with an existing id again is
            // allowed, so this runs on every call.
            NotificationChannel channel = new NotificationChannel("Islam.ms Quran Message Player", "Islam.ms Quran Message Player",
                    NotificationManager.IMPORTANCE_LOW);
            // show on lockscreen
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // set description
            channel.setDescription("Islam.ms Quran Message Player");
            notificationManager.createNotificationChannel(channel);
        }
        // large icon
        largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        // builder
        NotificationBuilder notificationBuilder = new NotificationBuilder(this, "Islam.ms Quran Message Player");
        // icon
        notificationBuilder.notification.icon = R.drawable.ic_kaba;
        // large icon
        notificationBuilder.setLargeIcon(largeIconBitmap);
        // primary color
        notificationBuilder.color = primaryColor;
        // sticky
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT,ongoing);
        // set title
        notificationBuilder.setContentTitle(description.mTitle);
        // visibility
        notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC;
        // add play/pause action
        notificationBuilder.addAction(icon, actionLabel, pendingIntent);
        // priority
        notificationBuilder.priority = Notification.PRIORITY_LOW;
        // intent
        notificationBuilder.contentIntent = contentIntent;
        // add mediastyle
        MediaNotificationStyle mediaStyle = new MediaNotificationStyle();
        // Index 0 is the single play/pause action added above, so it is the only button shown in
        // the compact view.
        mediaStyle.compactActions = new int[] {0};
        mediaStyle.sessionToken = ((MediaSessionImpl) session.impl).getSessionToken();
        notificationBuilder.setStyle(mediaStyle);
        // Reusing id 1137 replaces the previous playback notification instead of adding a second
        // one.
        notificationManager.notify(1137, notificationBuilder.build());
    }

    public final void setSurfaceTexture(SurfaceTexture surfaceTexture)
    {
        // With no player yet, the texture is ignored.
        if (mediaPlayer != null) {
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            // The player keeps its own reference to the surface.
            surface.release();
        }
    }

    /**
     * Maps the state to the actions controllers may send, then publishes it with the current
     * position and an elapsedRealtime timestamp so clients can extrapolate progress at speed 1.0.
     */
    public final void updatePlaybackState(int state) {

        ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<PlaybackStateCompat.CustomAction>();
        // The allowed-actions bitmask. States not listed, such as
        // STOPPED, leave it 0, so no actions are offered.
        long actions = 0L;

        // Example: PLAYING offers play/pause, seek and pause; PAUSED offers the same set but with
        // play in place of pause; NONE and BUFFERING add play-from-URI.
        if( state == PlaybackStateCompat.STATE_PLAYING )
        {
            actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PAUSE;
        }
        else if( state == PlaybackStateCompat.STATE_PAUSED )
        {
            actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY;
        }
        else if( state == PlaybackStateCompat.STATE_NONE )
        {
            actions = PlaybackStateCompat.ACTION_PLAY_FROM_URI | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO;
        }
        else if( state == PlaybackStateCompat.STATE_BUFFERING )
        {
            actions = PlaybackStateCompat.ACTION_PLAY_FROM_URI | PlaybackStateCompat.ACTION_PLAY_PAUSE;
        }

        // Arguments after the actions are error code 0, no error message, the update time, an
        // empty custom-action list, active item -1 and no extras; buffered position is always
        // reported as 0.
        PlaybackStateCompat playbackState = new PlaybackStateCompat(
                state, getCurrentPosition(),
                0L,
                1.0f,
                actions,
                0,
                null, SystemClock.elapsedRealtime(),
                customActions,
                -1L,
                null);

        ((MediaSessionImpl) session.impl).setPlaybackState(playbackState);
    }

    // when buffering updates
    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int buffer)
    {
        // MediaPlayer reports this as a percentage from 0 to 100.
        bufferPercent = buffer; // get the buffer amount from onBufferingUpdate()
    }

    // when current file auto-completes
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        // update state
        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);

        // STOPPED maps to an empty action mask in updatePlaybackState, so controllers are offered
        // nothing until playback is prepared again.
        completed = true;
        // cancel notification
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1137);
    }

    // on error
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        // update state
        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);

        // Mirrors onCompletion: stopped state, completed flag set, notification removed.
        completed = true;
        // cancel notification
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1137);
        // Returning false tells MediaPlayer the error was not handled, which makes it call
        // onCompletion as well, repeating the same cleanup.
        return false;
    }

    // when seek operation is complete
    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer)
    {
    }

    // ready to go once prepared
    // when ready to prepare for playback
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer)
    {
        // start the playback
        mediaPlayer.start();
        // update state
        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        // update state
        completed = false;
        // notification
        showNotification("net.jalrodex.message.action.PAUSE", getString(R.string.pause));
    }

    // when audio focus changes
    @Override
    public final void onAudioFocusChange(int change)
    {
        // A gain needs no action; a permanent loss always switches the notification and state to
        // paused, while a transient loss does so only if audio was actually playing.
        switch(change)
        {
            // we have gained focus
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                try {
                    // The notification and state updates run even when nothing was playing, unlike
                    // the transient case below.
                    if( mediaPlayer != null && mediaPlayer.isPlaying() )
                        mediaPlayer.pause();
                    // notification
                    showNotification("net.jalrodex.message.action.PLAY", getString(R.string.play));

                    // update state
                    updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            // we have lost focus for a short time, but likely to resume
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                try {
                    if ( mediaPlayer != null && mediaPlayer.isPlaying())
                    {
                        mediaPlayer.pause();
                        // notification
                        showNotification("net.jalrodex.message.action.PLAY", getString(R.string.play));
                        // update state
                        updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Media-button intents are passed to the session controller first; the same intent then falls
     * through to the PLAY/PAUSE check below.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (session != null
                && intent != null
                && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
                && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            MediaSessionHolder controller = (MediaSessionHolder) session.controller;
            // An intent that claims a key event extra but holds none stops the command with this
            // exception.
            if (keyEvent == null) {
                throw new IllegalArgumentException("KeyEvent may not be null");
            }
            ((MediaControllerImplBase) controller.impl).dispatchMediaButtonEvent(keyEvent);
        }

        // service
        try {
            // A null intent or one without an action throws NullPointerException here, caught
            // below to stop the service. PLAY needs an existing player; PAUSE updates notification
            // and state even without one.
            if (intent.getAction().equals("net.jalrodex.message.action.PLAY") && mediaPlayer != null) {

                // start streaming media
                mediaPlayer.start();
                // update state
                showNotification("net.jalrodex.message.action.PAUSE", getString(R.string.pause));

                // update state
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            } else if (intent.getAction().equals("net.jalrodex.message.action.PAUSE")) {

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // stop streaming media
                    mediaPlayer.pause();
                }
                // update state
                showNotification("net.jalrodex.message.action.PLAY", getString(R.string.play));
                // update state
                updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);

            }
        } catch (NullPointerException e) {
            // no action intent
            stopSelf();
        }

        // Returns the base Service result; if the system redelivers a null intent, the catch above
        // ends the service.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public final void start() {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final int getDuration()
    {
        // Reports 0 whenever the player is absent or not currently playing, including while
        // paused.
        return mediaPlayer != null && mediaPlayer.isPlaying() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public final int getCurrentPosition()
    {
        // Used by updatePlaybackState; 0 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public final void seekTo(int position)
    {

    }

    @Override
    public final boolean isPlaying()
    {

        // isPlaying throws IllegalStateException in some player states; those are reported as not
        // playing.
        if (mediaPlayer == null)
        {
            return false;
        }

        try
        {
            return (mediaPlayer.isPlaying());
        }
        catch (final IllegalStateException e)
        {
            return false;
        }
    }

    @Override
    public final int getBufferPercentage()
    {
        // The value cached by onBufferingUpdate.
        return bufferPercent;
    }

    @Override
    public final boolean canPause()
    {
        // Pause and both seek directions are reported as unavailable to a MediaController.
        return false;
    }

    @Override
    public final boolean canSeekBackward()
    {
        return false;
    }

    @Override
    public final boolean canSeekForward()
    {
        return false;
    }

    @Override
    public final int getAudioSessionId()
    {
        // No audio session id is exposed; 0 is returned regardless of the player.
        return 0;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra)
    {
        // Info events are not consumed.
        return false;
    }
}
