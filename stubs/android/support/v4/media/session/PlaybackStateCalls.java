// Stand-in for support-media's framework PlaybackState builder calls (API 21+).
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

public final class PlaybackStateCalls {
    public static void addCustomAction(PlaybackState.Builder b, PlaybackState.CustomAction action) {
        b.addCustomAction(action);
    }

    public static void setActions(PlaybackState.Builder b, long actions) {
        b.setActions(actions);
    }

    public static void setActiveQueueItemId(PlaybackState.Builder b, long id) {
        b.setActiveQueueItemId(id);
    }

    public static void setBufferedPosition(PlaybackState.Builder b, long position) {
        b.setBufferedPosition(position);
    }

    public static void setErrorMessage(PlaybackState.Builder b, CharSequence message) {
        b.setErrorMessage(message);
    }

    public static void setCustomActionExtras(PlaybackState.CustomAction.Builder b, Bundle extras) {
        b.setExtras(extras);
    }

    public static void setState(PlaybackState.Builder b, int state, long position, float speed, long updateTime) {
        b.setState(state, position, speed, updateTime);
    }
}
