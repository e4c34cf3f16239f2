// Stand-in for support-media's shrunk holder of an outer object: a controller callback's adapter, or the
// MediaBrowser whose service connection this is.
package android.support.v4.media;

public final class k_2 {
    public final Object b;

    public k_2(Object b) {
        this.b = b;
    }

    // Whether this is still the browser's connection and the browser is not disconnected.
    public boolean a(String method) {
        l_2 browser = (l_2) b;
        return browser.h == this && browser.g > 1;
    }
}
