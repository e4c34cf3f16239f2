/*
 * PageLoader.handleMessage calls this on the main looper, so implementations can touch views.
 */
package ui;

import model.ImageResult;

// Gets a page's image load on the main thread; the result is null when the load gave nothing.
public interface PageListener {
    void onPageLoaded(ImageResult result);
}
