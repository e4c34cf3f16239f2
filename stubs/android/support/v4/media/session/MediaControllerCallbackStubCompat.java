// Stand-in for support-media MediaControllerCompat.Callback.StubCompat, the binder stub (below API 21); the
// in-process session delivers through MediaControllerCallbackMessageHandler instead, so it does nothing.
package android.support.v4.media.session;

import app.handlers.PlaybackStateHandler;

public final class MediaControllerCallbackStubCompat {
    /**
     * The owner is dropped here, while the library's callback keeps a weak reference to it.
     */
    public MediaControllerCallbackStubCompat(PlaybackStateHandler owner) {
    }
}
