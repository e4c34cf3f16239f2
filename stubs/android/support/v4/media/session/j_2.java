// Stand-in for support-media MediaControllerCompat's in-process controller and transport controls: each command is
// posted to its session's MediaSessionHandler (type 1).
package android.support.v4.media.session;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

public final class j_2 {
    public final SessionImplBase session;

    public j_2(SessionImplBase session) {
        this.session = session;
    }

    public MediaMetadataCompat a() {
        return session.metadata;
    }

    public boolean e(KeyEvent event) {
        session.post(21, event, null);
        return true;
    }

    public void d(long position) {
        session.post(18, position, null);
    }

    public void play() {
        session.post(7, null, null);
    }

    public void pause() {
        session.post(12, null, null);
    }

    public void playFromUri(Uri uri, Bundle extras) {
        session.post(10, uri, extras);
    }
}
