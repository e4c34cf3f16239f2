// Stand-in for support-media MediaControllerCompat.Callback.MediaControllerCallbackApi21, the framework callback
// (API 21+); the in-process session delivers through MediaControllerCallbackMessageHandler instead, so it does
// nothing.
package android.support.v4.media.session;

import app.handlers.PlaybackStateHandler;

public final class MediaControllerCallbackApi21 {
    /**
     * The owner is dropped here, while the library's callback keeps a weak reference to it.
     */
    public MediaControllerCallbackApi21(PlaybackStateHandler owner) {
    }
}
