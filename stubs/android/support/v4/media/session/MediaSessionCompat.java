// Stand-in for support-media MediaSessionCompat: only its Token, which here points at the in-process session.
package android.support.v4.media.session;

public final class MediaSessionCompat {
    public static final class Token {
        public final SessionImplBase impl;

        public Token(SessionImplBase impl) {
            this.impl = impl;
        }
    }
}
