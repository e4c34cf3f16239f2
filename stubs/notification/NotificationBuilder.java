// Stand-in for androidx.core NotificationCompat.Builder, built on the framework Notification.Builder.
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import style.MediaNotificationStyle;

public final class NotificationBuilder {
    public final Notification notification = new Notification();
    public final Notification.Builder builder;
    public int color, visibility, priority;
    public PendingIntent contentIntent;
    public MediaNotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public void setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
    }

    public void setFlag(int mask, boolean on) {
        notification.flags = on ? notification.flags | mask : notification.flags & ~mask;
    }

    public void setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
    }

    public void addAction(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
    }

    /**
     * Only stores the style, unlike NotificationCompat.Builder, which also hands itself to the
     * style through setBuilder.
     */
    public void setStyle(MediaNotificationStyle style) {
        this.style = style;
    }

    public Notification build() {
        builder.setSmallIcon(notification.icon).setColor(color).setVisibility(visibility).setPriority(priority)
                .setContentIntent(contentIntent);
        if (style != null)
            builder.setStyle(new Notification.MediaStyle().setShowActionsInCompactView(style.compactActions));
        Notification n = builder.build();
        n.flags |= notification.flags;
        return n;
    }
}
