// Stand-in for support-media MediaControllerCompat.Callback.MessageHandler: hands session updates to the callback.
package android.support.v4.media.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.handlers.PlaybackStateHandler;

public final class MediaControllerCallbackMessageHandler extends Handler {
    public final PlaybackStateHandler owner;

    public MediaControllerCallbackMessageHandler(PlaybackStateHandler owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    // 2: playback state changed; 8 (session destroyed) has no handler in the app
    @Override
    public void handleMessage(Message msg) {
        // Other message types are dropped here, while the library also forwards metadata, queue
        // and extras changes.
        if (msg.what == 2)
            owner.applyPlaybackState((PlaybackStateCompat) msg.obj);
    }
}
