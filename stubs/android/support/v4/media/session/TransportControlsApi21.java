// Stand-in for support-media MediaControllerCompat.TransportControlsApi21: framework transport controls, where
// play-from-URI is a custom action before API 23.
package android.support.v4.media.session;

import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;

public class TransportControlsApi21 {
    public final MediaController.TransportControls controls;

    public TransportControlsApi21(MediaController.TransportControls controls) {
        this.controls = controls;
    }

    public void playFromUri(Uri uri, Bundle extras) {
        // A null or empty uri goes through here; the library throws IllegalArgumentException.
        Bundle args = new Bundle();
        args.putParcelable("android.support.v4.media.session.action.ARGUMENT_URI", uri);
        args.putBundle("android.support.v4.media.session.action.ARGUMENT_EXTRAS", extras);
        controls.sendCustomAction("android.support.v4.media.session.action.PLAY_FROM_URI", args);
    }
}
