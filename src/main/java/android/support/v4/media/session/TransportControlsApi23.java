/*
 * Adds play-from-URI to the inherited transport controls by passing the URI and extras straight to
 * the wrapped framework controls.
 */
package android.support.v4.media.session;

import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;

public class TransportControlsApi23 extends TransportControlsApi21 {
    public TransportControlsApi23(MediaController.TransportControls controls) {
        super(controls);
    }

    @Override
    public final void playFromUri(Uri uri, Bundle bundle) {
        controls.playFromUri(uri, bundle);
    }
}
