/*
 * Two constants with no fields or methods of their own.
 */
package playback;

// Why an ayah is highlighted: the verse being recited, or a bookmark.
public enum PlaybackMode {
    AUDIO, BOOKMARK
}
