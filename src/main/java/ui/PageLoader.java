/*
 * Shares one main-thread Handler and one single-thread executor through static fields. load
 * submits an ImageLoadTask for the page at the screen's width suffix. Results come back as
 * messages whose LoadResult holds the listener in a reference. handleMessage drops a result whose
 * listener is no longer reachable.
 */
package ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.imagecache.ImageLoadTask;
import app.imagecache.LoadResult;
import app.imagecache.ScreenProfile;
import app.imagecache.SingleThreadExecutor;

// Loads page images one at a time, newest request first, and hands each result (what 1) to its live listener.
public final class PageLoader extends Handler {
    public static final PageLoader handler = new PageLoader();
    public static final SingleThreadExecutor executor = new SingleThreadExecutor();

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread.
     */
    PageLoader() {
        super(Looper.getMainLooper());
    }

    public static void load(Context context, int page, PageListener listener) {
        executor.submit(new ImageLoadTask(context, ScreenProfile.getInstance(context).getWidthSuffix(), listener, page));
    }

    @Override
    public void handleMessage(Message message) {
        LoadResult result = (LoadResult) message.obj;
        // A null listener means it has been collected, and the result is dropped without being
        // delivered.
        PageListener listener = (PageListener) result.listener.get();
        if (listener != null) {
            listener.onPageLoaded(result.image);
        }
    }
}
