/*
 * Pairs a playback state with the row it belongs to. Both references are final, so a task stays
 * tied to one row for its whole life.
 */
package playback;

/**
 * One row's poll of the player (android.support.v4.media.MultiTargetRunnable kind 9).
 */
public final class PlaybackTask {
    public final PlaybackState state;
    public final PlaybackView view;

    public PlaybackTask(PlaybackState state, PlaybackView view) {
        this.state = state;
        this.view = view;
    }
}
