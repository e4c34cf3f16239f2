/*
 * Holds the outcome of loading one page image as a bitmap plus status code; page is the only
 * mutable field, set after construction by whoever knows it.
 */
package model;

import android.graphics.Bitmap;

// A page image load: the bitmap (null on failure), its code (0 cached, 3 failed twice, 4 no cache dir, 5 save failed) and its page.
public final class ImageResult {
    public final Bitmap bitmap;
    public final int code;
    public int page;

    public ImageResult(Bitmap bitmap, int code) {
        this.bitmap = bitmap;
        this.code = code;
    }

    public ImageResult(int code) {
        this(null, code);
    }
}
