// Stand-in for support-media MediaSessionCompat: its Token, which here points at the in-process session, and its
// MediaSessionImpl.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.os.Handler;

public final class MediaSessionCompat {
    public static final class Token {
        public final SessionImplBase impl;

        public Token(SessionImplBase impl) {
            this.impl = impl;
        }
    }

    // Stand-in for support-media MediaSessionCompat.MediaSessionImpl: what a session offers its owner (SessionImpl has
    // what its callbacks see).
    public interface MediaSessionImpl {
        MediaSessionCompat.Token getSessionToken();

        void setCallback(SessionCallback callback, Handler handler);

        void setMediaButtonReceiver(PendingIntent mediaButtonReceiver);

        /**
         * Takes no flags, unlike the library's setFlags(int).
         */
        void setFlags();

        void setPlaybackState(PlaybackStateCompat state);
    }
}
