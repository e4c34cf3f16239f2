// Stand-in for emoji2 TypefaceEmojiRasterizer: mHasGlyph caches the glyph check.
package androidx.emoji2.text;

import androidx.emoji2.text.flatbuffer.MetadataItem;

public class TypefaceEmojiRasterizer {
    public int mHasGlyph;
    final MetadataItem item;

    public TypefaceEmojiRasterizer(MetadataItem item) {
        this.item = item;
    }

    public MetadataItem getMetadataItem() {
        return item;
    }
}
