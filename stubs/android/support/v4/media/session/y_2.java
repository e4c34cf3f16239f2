// Stand-in for support-media MediaSessionCompat.MediaSessionImpl (shrunk names): what a session offers its owner.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.os.Handler;

public interface y_2 {
    MediaSessionCompat.Token a();

    void b(SessionCallback callback, Handler handler);

    void h(PendingIntent mediaButtonReceiver);

    void i();

    void k(PlaybackStateCompat state);
}
