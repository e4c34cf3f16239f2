// Stand-in for two support-media holders of an outer object merged in one class: MediaBrowserImplBase's
// MediaServiceConnection (owner = the browser), or the app's controller callback (owner = its adapter).
package android.support.v4.media;

import android.support.v4.media.MediaBrowserCompat.MediaBrowserImplBase;

public final class OwnerHolder {
    public final Object owner;

    public OwnerHolder(Object owner) {
        this.owner = owner;
    }

    // Whether this is still the browser's connection and the browser is not disconnected.
    public boolean isCurrent(String method) {
        MediaBrowserImplBase browser = (MediaBrowserImplBase) owner;
        // The method argument is unused here, while the library logs it when this connection is
        // stale.
        return browser.mServiceConnection == this && browser.mState > 1;
    }
}
