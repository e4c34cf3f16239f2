// Stand-in for emoji2 TypefaceEmojiRasterizer: c caches the glyph check, c() gives the metadata item.
package androidx.emoji2.text;

public class r {
    public int c;
    final z0.c_2 item;

    public r(z0.c_2 item) {
        this.item = item;
    }

    public z0.c_2 c() {
        return item;
    }
}
