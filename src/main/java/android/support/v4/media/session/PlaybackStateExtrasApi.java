/*
 * Reads extras from a framework PlaybackState, and sets extras on its builder by delegating to
 * MediaExtrasApi.
 */
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

public abstract class PlaybackStateExtrasApi {
    public static Bundle getExtras(PlaybackState state) {
        return state.getExtras();
    }

    public static void setExtras(PlaybackState.Builder builder, Bundle bundle) {
        MediaExtrasApi.setExtras(builder, bundle);
    }
}
