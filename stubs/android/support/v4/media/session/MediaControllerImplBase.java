// Stand-in for support-media MediaControllerCompat.MediaControllerImplBase, here also its TransportControls: each
// command is posted to its session's MediaSessionHandler (type 1).
package android.support.v4.media.session;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.KeyEvent;

public final class MediaControllerImplBase {
    public final SessionImplBase session;

    public MediaControllerImplBase(SessionImplBase session) {
        this.session = session;
    }

    public MediaMetadataCompat getMetadata() {
        return session.metadata;
    }

    public boolean dispatchMediaButtonEvent(KeyEvent event) {
        // There is no null check here; the library's MediaControllerCompat rejects a null key
        // event with IllegalArgumentException.
        session.post(21, event, null);
        return true;
    }

    public void seekTo(long position) {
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
