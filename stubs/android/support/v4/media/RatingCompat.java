// Stand-in for support-media RatingCompat: the type of a rating command (none is sent here).
package android.support.v4.media;

/**
 * Holds no rating style or value, unlike the library's RatingCompat.
 */
public final class RatingCompat {
}
