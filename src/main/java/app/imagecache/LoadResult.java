/*
 * Pairs a page image result with the listener's weak reference so that both travel in one handler
 * message.
 */
package app.imagecache;

import java.lang.ref.WeakReference;

import model.ImageResult;

public final class LoadResult {
    public final ImageResult image;
    public final WeakReference listener;

    public LoadResult(ImageResult image, WeakReference listener) {
        this.image = image;
        this.listener = listener;
    }
}
