/*
 * A session callback that drives a ServiceAudio's MediaPlayer when kind is 1; for any other kind,
 * each override returns at once. Play activates the session, starts the player and shows a pause
 * action in the notification. Pause reports the paused state and, if the player is playing, pauses
 * it and shows a play action. Play-from-URI publishes the title from extras as display-title
 * metadata. It then prepares the player asynchronously on a looping data source and reports
 * buffering.
 */
package android.support.v4.media.session;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import java.io.IOException;

import collection.CompactMap;
import net.jalrodex.quran.qaloun.R;
import net.jalrodex.quran.ui.ServiceAudio;

public final class ServiceAudioCallback
extends SessionCallback {
    /**
     * Only 1 is handled, here and in MediaSessionHandler's seek command.
     */
    public final int kind;
    /**
     * Cast to ServiceAudio whenever kind is 1.
     */
    public final Object target;

    @Override
    public final void onPause() {
        switch (this.kind) {
            default: {
                return;
            }
            case 1: 
        }
        ServiceAudio serviceAudio = (ServiceAudio)this.target;
        // The paused state is reported even when the player was not playing. An
        // IllegalStateException from the player is caught and printed.
        serviceAudio.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
        try {
            if (serviceAudio.mediaPlayer.isPlaying()) {
                serviceAudio.mediaPlayer.pause();
                serviceAudio.showNotification("net.jalrodex.message.action.PLAY", serviceAudio.getString(R.string.play));
                serviceAudio.mediaPlayer.getCurrentPosition();
                serviceAudio.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            }
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPlay() {
        switch (this.kind) {
            default: {
                return;
            }
            case 1: 
        }
        ServiceAudio serviceAudio = (ServiceAudio)this.target;
        // The session is activated before start(), so it is already active when the playing state
        // is published.
        serviceAudio.session.activate();
        serviceAudio.mediaPlayer.start();
        serviceAudio.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        serviceAudio.showNotification("net.jalrodex.message.action.PAUSE", serviceAudio.getString(R.string.pause));
        serviceAudio.completed = false;
    }

    @Override
    public final void onPlayFromUri(Uri uri, Bundle extras) {
        switch (this.kind) {
            default: {
                return;
            }
            case 1: 
        }
        Bundle bundle = new Bundle();
        // extras must be non-null. The title is read from the mTitle key and may be null.
        String title = extras.getString("mTitle");
        CompactMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        // The display title may only be stored as text
        if (keyTypes.containsKey("android.media.metadata.DISPLAY_TITLE")
                && ((Integer) keyTypes.getOrDefault("android.media.metadata.DISPLAY_TITLE", null)).intValue() != 1) {
            throw new IllegalArgumentException("The android.media.metadata.DISPLAY_TITLE key cannot be used to put a CharSequence");
        }
        bundle.putCharSequence("android.media.metadata.DISPLAY_TITLE", title);
        MediaMetadataCompat metadata = new MediaMetadataCompat(bundle);
        ServiceAudio serviceAudio = (ServiceAudio) this.target;
        ((SessionImpl) serviceAudio.session.impl).setMetadata(metadata);
        // After prepareMediaPlayer, the URI's string form becomes the data source. An IOException
        // prints its trace and stops the service.
        ServiceAudio.prepareMediaPlayer(serviceAudio);
        try {
            serviceAudio.mediaPlayer.setDataSource(String.valueOf(uri));
            serviceAudio.mediaPlayer.setLooping(true);
            serviceAudio.mediaPlayer.prepareAsync();
            serviceAudio.updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING);
        }
        catch (IOException e) {
            e.printStackTrace();
            serviceAudio.stopSelf();
        }
    }

    public ServiceAudioCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
