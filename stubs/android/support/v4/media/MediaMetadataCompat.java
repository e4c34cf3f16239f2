// Stand-in for support-media MediaMetadataCompat: a bundle of metadata and its cached description.
package android.support.v4.media;

import android.os.Bundle;

import collection.CompactMap;

public final class MediaMetadataCompat {
    public static final String METADATA_KEY_BT_FOLDER_TYPE = "android.media.metadata.BT_FOLDER_TYPE";
    public static final String METADATA_KEY_DOWNLOAD_STATUS = "android.media.metadata.DOWNLOAD_STATUS";
    // preferred text, bitmap and URI keys of a description
    public static final String[] PREFERRED_DESCRIPTION_ORDER = {"android.media.metadata.TITLE", "android.media.metadata.ARTIST",
            "android.media.metadata.ALBUM", "android.media.metadata.ALBUM_ARTIST", "android.media.metadata.WRITER",
            "android.media.metadata.AUTHOR", "android.media.metadata.COMPOSER"};
    public static final String[] PREFERRED_BITMAP_ORDER = {"android.media.metadata.DISPLAY_ICON", "android.media.metadata.ART",
            "android.media.metadata.ALBUM_ART"};
    public static final String[] PREFERRED_URI_ORDER = {"android.media.metadata.DISPLAY_ICON_URI", "android.media.metadata.ART_URI",
            "android.media.metadata.ALBUM_ART_URI"};
    // key -> type (1 = text)
    public static final CompactMap METADATA_KEYS_TYPE = new CompactMap();
    static {
        // Only one key is typed here, while the library's map types every standard metadata key.
        METADATA_KEYS_TYPE.put("android.media.metadata.DISPLAY_TITLE", 1);
    }
    public final Bundle mBundle;
    /**
     * Nothing here fills this field; the library builds it in getDescription.
     */
    public MediaDescriptionCompat mDescription;

    public MediaMetadataCompat(Bundle bundle) {
        mBundle = new Bundle(bundle);
    }
}
