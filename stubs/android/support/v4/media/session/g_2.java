// Stand-in for support-media MediaControllerCompat.Callback's framework callback (API 21+); the in-process
// session delivers through h_2 instead, so it only keeps its owner.
package android.support.v4.media.session;

import app.handlers.PlaybackStateHandler;

public final class g_2 {
    public final PlaybackStateHandler owner;

    public g_2(PlaybackStateHandler owner) {
        this.owner = owner;
    }
}
