package app.handlers;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackStateHandler implements IBinder.DeathRecipient {
    public final android.support.v4.media.k_2 sessionCallback;
    public final android.support.v4.media.session.g_2 platformCallback;
    public android.support.v4.media.session.i_2 legacyCallback;
    public android.support.v4.media.session.h_2 handler;

    /**
     * On API 21 and up the platform callback is created. Below that, legacyCallback is used and
     * platformCallback stays null.
     */
    public PlaybackStateHandler(android.support.v4.media.k_2 callback) {
        sessionCallback = callback;
        if (Build.VERSION.SDK_INT >= 21)
            platformCallback = new android.support.v4.media.session.g_2(this);
        else {
            platformCallback = null;
            legacyCallback = new android.support.v4.media.session.i_2(this);
        }
    }

    public final void stop() {
        postMessage(8, null, null);
    }

    /**
     * Maps codes 1 and 2 to 2, 3 to 1, and 0 to 0 on the adapter. Any other code leaves the
     * adapter's value unchanged.
     */
    public final void applyPlaybackState(PlaybackStateCompat state) {
        int playbackState = state.g;
        android.support.v4.media.k_2 callback = this.sessionCallback;
        switch (playbackState) {
            case 0:
                ((PostCursorAdapter) callback.b).state.status = 0;
                break;
            case 1:
            case 2:
                ((PostCursorAdapter) callback.b).state.status = 2;
                break;
            case 3:
                ((PostCursorAdapter) callback.b).state.status = 1;
                break;
            default:
                return;
        }
    }

    @Override
    public final void binderDied() {
        stop();
    }

    /**
     * Does nothing until handler has been set, so messages posted before then are dropped.
     */
    public final void postMessage(int what, Object obj, Bundle data) {
        Handler handler = this.handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            msg.setData(data);
            msg.sendToTarget();
        }
    }
}
