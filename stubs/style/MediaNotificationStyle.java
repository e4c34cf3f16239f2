// Stand-in for androidx.media NotificationCompat.MediaStyle: the compact-view actions and the session.
package style;

import android.support.v4.media.session.MediaSessionCompat;

public final class MediaNotificationStyle {
    public int[] compactActions;
    public MediaSessionCompat.Token sessionToken;
}
