/*
 * Static pass-throughs to the framework PlaybackState and PlaybackState.CustomAction classes and
 * their builders. They let callers build and read framework playback states through one class. The
 * factories and build methods create and finish objects directly, and each getter reads one
 * property. addCustomAction and every setter forward to PlaybackStateCalls instead of touching the
 * builder themselves. A typical sequence is newPlaybackStateBuilder, then setState, setActions and
 * the other setters, then buildPlaybackState; nothing set on a builder is visible until it is
 * built.
 */
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public abstract class PlaybackStateApi21 {
    public static void addCustomAction(PlaybackState.Builder builder, PlaybackState.CustomAction action) {
        PlaybackStateCalls.addCustomAction(builder, action);
    }

    public static PlaybackState.CustomAction buildCustomAction(PlaybackState.CustomAction.Builder builder) {
        return builder.build();
    }

    public static PlaybackState buildPlaybackState(PlaybackState.Builder builder) {
        return builder.build();
    }

    public static PlaybackState.Builder newPlaybackStateBuilder() {
        return new PlaybackState.Builder();
    }

    /**
     * action is the custom action's identifier string, name its user-visible label and icon a
     * drawable resource id, as the framework builder expects.
     */
    public static PlaybackState.CustomAction.Builder newCustomActionBuilder(String action, CharSequence name, int icon) {
        return new PlaybackState.CustomAction.Builder(action, name, icon);
    }

    public static String getAction(PlaybackState.CustomAction action) {
        return action.getAction();
    }

    /**
     * A bit mask of the ACTION_* flags the state supports, tested one bit at a time.
     */
    public static long getActions(PlaybackState state) {
        return state.getActions();
    }

    public static long getActiveQueueItemId(PlaybackState state) {
        return state.getActiveQueueItemId();
    }

    public static long getBufferedPosition(PlaybackState state) {
        return state.getBufferedPosition();
    }

    public static List<PlaybackState.CustomAction> getCustomActions(PlaybackState state) {
        return state.getCustomActions();
    }

    public static CharSequence getErrorMessage(PlaybackState state) {
        return state.getErrorMessage();
    }

    public static Bundle getExtras(PlaybackState.CustomAction action) {
        return action.getExtras();
    }

    public static int getIcon(PlaybackState.CustomAction action) {
        return action.getIcon();
    }

    /**
     * The time, on the elapsedRealtime clock, at which position was sampled. Together with the
     * playback speed it lets a reader extrapolate the current position.
     */
    public static long getLastPositionUpdateTime(PlaybackState state) {
        return state.getLastPositionUpdateTime();
    }

    public static CharSequence getName(PlaybackState.CustomAction action) {
        return action.getName();
    }

    public static float getPlaybackSpeed(PlaybackState state) {
        return state.getPlaybackSpeed();
    }

    public static long getPosition(PlaybackState state) {
        return state.getPosition();
    }

    public static int getState(PlaybackState state) {
        return state.getState();
    }

    public static void setActions(PlaybackState.Builder builder, long actions) {
        PlaybackStateCalls.setActions(builder, actions);
    }

    public static void setActiveQueueItemId(PlaybackState.Builder builder, long id) {
        PlaybackStateCalls.setActiveQueueItemId(builder, id);
    }

    public static void setBufferedPosition(PlaybackState.Builder builder, long position) {
        PlaybackStateCalls.setBufferedPosition(builder, position);
    }

    public static void setErrorMessage(PlaybackState.Builder builder, CharSequence message) {
        PlaybackStateCalls.setErrorMessage(builder, message);
    }

    /**
     * This targets a custom action builder, not the playback state builder; extras for the state
     * itself go through PlaybackStateExtrasApi.
     */
    public static void setExtras(PlaybackState.CustomAction.Builder builder, Bundle bundle) {
        PlaybackStateCalls.setCustomActionExtras(builder, bundle);
    }

    /**
     * position is in milliseconds, speed is a rate multiplier (1.0 for normal playback, negative
     * for rewind), and updateTime is when the position was sampled.
     */
    public static void setState(PlaybackState.Builder builder, int state, long position, float speed, long updateTime) {
        PlaybackStateCalls.setState(builder, state, position, speed, updateTime);
    }
}
