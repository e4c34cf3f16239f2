// Stand-in for support-media MediaSessionCompat.Callback: transport callbacks, and the play/pause key with its
// double-tap wait (MediaSessionHandler type 0), as the library does it below API 27.
package android.support.v4.media.session;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public class SessionCallback {
    public final Object lock = new Object();
    public WeakReference<SessionImpl> sessionImplRef = new WeakReference<>(null);
    public MediaSessionHandler handler;
    public boolean playPausePending;

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onPlayFromUri(Uri uri, Bundle extras) {
    }

    public final void setSessionImpl(SessionImpl impl, Handler handler) {
        synchronized (lock) {
            sessionImplRef = new WeakReference<>(impl);
            // A null handler throws here. The library accepts null to detach, and clears the
            // previous handler's queued messages.
            this.handler = new MediaSessionHandler(this, handler.getLooper(), 0);
        }
    }

    public boolean onMediaButtonEvent(Intent intent) {
        SessionImpl impl;
        MediaSessionHandler h;
        synchronized (lock) {
            impl = sessionImplRef.get();
            h = handler;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (impl == null || h == null || event == null || event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        int code = event.getKeyCode();
        if (code != KeyEvent.KEYCODE_HEADSETHOOK && code != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            handleMediaPlayPause(impl, h);
            return false;
        }
        if (event.getRepeatCount() > 0) {
            handleMediaPlayPause(impl, h);
        } else if (playPausePending) {
            // a double tap means skip to next, which this app never offers
            h.removeMessages(1);
            playPausePending = false;
        } else {
            playPausePending = true;
            h.sendMessageDelayed(h.obtainMessage(1, impl.getCurrentControllerInfo()), ViewConfiguration.getDoubleTapTimeout());
        }
        return true;
    }

    public final void handleMediaPlayPause(SessionImpl impl, Handler h) {
        if (!playPausePending)
            return;
        playPausePending = false;
        h.removeMessages(1);
        PlaybackStateCompat state = impl.getPlaybackState();
        long actions = state == null ? 0L : state.mActions;
        boolean playing = state != null && state.mState == PlaybackStateCompat.STATE_PLAYING;
        // Calls onPause or onPlay without setting the current controller info around them. The
        // library sets it to the key's sender, then back to null.
        if (playing && (actions & 514L) != 0L)
            onPause();
        else if (!playing && (actions & 516L) != 0L)
            onPlay();
    }
}
