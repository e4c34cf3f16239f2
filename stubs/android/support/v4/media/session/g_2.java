// Stand-in for support-media MediaControllerCompat.Callback's framework callback (API 21+); the in-process
// session delivers through h_2 instead, so it does nothing.
package android.support.v4.media.session;

import app.handlers.PlaybackStateHandler;

public final class g_2 {
    public g_2(PlaybackStateHandler owner) {
    }
}
