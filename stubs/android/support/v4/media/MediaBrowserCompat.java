// Stand-in for support-media MediaBrowserCompat (its debug flag, b).
package android.support.v4.media;

public final class MediaBrowserCompat {
    public static boolean b;
}
