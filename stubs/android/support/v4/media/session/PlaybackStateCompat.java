// Stand-in for support-media PlaybackStateCompat: state, position and allowed actions of a session.
package android.support.v4.media.session;

import java.util.List;

import android.os.Bundle;

public final class PlaybackStateCompat {
    public static final int STATE_NONE = 0, STATE_STOPPED = 1, STATE_PAUSED = 2, STATE_PLAYING = 3, STATE_BUFFERING = 6;
    public static final long ACTION_PAUSE = 2L, ACTION_PLAY = 4L, ACTION_SEEK_TO = 256L, ACTION_PLAY_PAUSE = 512L,
            ACTION_PLAY_FROM_URI = 8192L;
    public final int mState;
    public final long mActions;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions, int errorCode,
            CharSequence errorMessage, long updateTime, List<CustomAction> customActions, long activeItemId, Bundle extras) {
        // Keeps only state and actions; the library also keeps position, speed, error and custom
        // actions.
        this.mState = state;
        this.mActions = actions;
    }

    public static final class CustomAction {
    }
}
