// Stand-in for support-media MediaDescriptionCompat: the description shown for a media item.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public final class MediaDescriptionCompat {
    public static final String EXTRA_BT_FOLDER_TYPE = "android.media.extra.BT_FOLDER_TYPE";
    public final CharSequence mTitle;

    public MediaDescriptionCompat(String mediaId, CharSequence title, CharSequence subtitle, CharSequence description,
            Bitmap icon, Uri iconUri, Bundle extras, Uri mediaUri) {
        // Keeps only the title, unlike the library, which keeps every argument.
        mTitle = title;
    }
}
