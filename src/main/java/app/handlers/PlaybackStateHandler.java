/*
 * Receives media controller events for a PostCursorAdapter, held as the owner of sessionCallback.
 * It turns playback states into that adapter's state.status: 0 for none, 1 for playing, 2 for
 * stopped or paused. On API 21 and later it is wired through a platform callback, and on earlier
 * versions through a legacy stub. When the remote binder dies it posts message 8 to handler; with
 * no handler set, the message is dropped.
 */
package app.handlers;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaControllerCallbackApi21;
import android.support.v4.media.session.MediaControllerCallbackMessageHandler;
import android.support.v4.media.OwnerHolder;
import android.support.v4.media.session.MediaControllerCallbackStubCompat;

public final class PlaybackStateHandler implements IBinder.DeathRecipient {
    public final OwnerHolder sessionCallback;
    public final MediaControllerCallbackApi21 platformCallback;
    public MediaControllerCallbackStubCompat legacyCallback;
    public MediaControllerCallbackMessageHandler handler;

    public PlaybackStateHandler(OwnerHolder callback) {
        sessionCallback = callback;
        // Only one of the two callbacks is built; the other stays null.
        if (Build.VERSION.SDK_INT >= 21)
            platformCallback = new MediaControllerCallbackApi21(this);
        else {
            platformCallback = null;
            legacyCallback = new MediaControllerCallbackStubCompat(this);
        }
    }

    public final void stop() {
        postMessage(8, null, null);
    }

    public final void applyPlaybackState(PlaybackStateCompat state) {
        int playbackState = state.mState;
        switch (playbackState) {
            case PlaybackStateCompat.STATE_NONE:
                ((PostCursorAdapter) sessionCallback.owner).state.status = 0;
                break;
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                ((PostCursorAdapter) sessionCallback.owner).state.status = 2;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                ((PostCursorAdapter) sessionCallback.owner).state.status = 1;
                break;
            default:
                // Other states, such as buffering, leave status as it was.
                return;
        }
    }

    @Override
    public final void binderDied() {
        stop();
    }

    public final void postMessage(int what, Object obj, Bundle data) {
        // Read once into a local, so the null check and the send use the same handler even if the
        // field changes in between.
        Handler handler = this.handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            msg.setData(data);
            msg.sendToTarget();
        }
    }
}
