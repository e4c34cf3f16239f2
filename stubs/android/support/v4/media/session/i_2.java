// Stand-in for support-media MediaControllerCompat.Callback's binder stub (below API 21); the in-process
// session delivers through h_2 instead, so it does nothing.
package android.support.v4.media.session;

import app.handlers.PlaybackStateHandler;

public final class i_2 {
    public i_2(PlaybackStateHandler owner) {
    }
}
