/*
 * Loads one page image on a background thread and hands the outcome to the UI through
 * PageLoader.handler as message 1, wrapped in a LoadResult. On tablets a failed load is retried
 * once under another name taken from ScreenProfile.instance, which must already exist. The
 * listener is held through a weak reference so that a waiting task does not keep it alive.
 */
package app.imagecache;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import java.lang.ref.WeakReference;

import data.DbUtils;
import model.ImageResult;
import ui.PageListener;
import ui.PageLoader;

public final class ImageLoadTask implements Runnable {
    public final String imageName;
    public final WeakReference listener;
    public final int page;
    public final Context appContext;

    public ImageLoadTask(Context context, String imageName, PageListener listener, int pageNum) {
        this.page = pageNum;
        this.imageName = imageName;
        this.listener = new WeakReference(listener);
        // Keeping the application context means a queued task does not hold on to a shorter-lived
        // context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void run() {
        Context context = this.appContext;
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        ImageResult result = null;
        OutOfMemoryError oomError = null;
        try {
            result = DbUtils.loadPageImage(page, context, imageName);
        } catch (OutOfMemoryError e) {
            oomError = e;
        }
        // A result with no bitmap but code 1 is not retried; any other missing bitmap is.
        boolean needsRetry = result == null || (result.bitmap == null && result.code != 1);
        boolean trulyFailed = true;
        if (needsRetry && ScreenProfile.instance.isTablet(context)) {
            String widthSuffix = ScreenProfile.instance.getWidthSuffix();
            // Swaps suffixes: if the first name was the width suffix, the image size suffix is
            // tried; otherwise the width suffix is.
            String altName = widthSuffix.equals(imageName) ? ScreenProfile.instance.getImageSizeSuffix() : widthSuffix;
            result = DbUtils.loadPageImage(page, context, altName);
        }
        if (result != null) {
            if (result.bitmap != null) {
                trulyFailed = false;
            }
        }
        // An out-of-memory error is rethrown only if no bitmap was obtained; a successful retry
        // hides it.
        if (trulyFailed && oomError != null) {
            throw oomError;
        }
        if (result != null) {
            result.page = page;
        }
        LoadResult loadResult = new LoadResult(result, this.listener);
        Handler handler = PageLoader.handler;
        handler.sendMessage(handler.obtainMessage(1, loadResult));
    }
}
