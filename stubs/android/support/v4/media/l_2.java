// Stand-in for support-media MediaBrowserImplBase: connection (h), binder wrapper (i), messenger (j), state (g),
// callback handler (e) and connection callback (c).
package android.support.v4.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;

import java.lang.ref.WeakReference;

public class l_2 {
    // Stand-in for MediaBrowserCompat.CallbackHandler (its messenger reference, c).
    public static class CallbackHandler extends Handler {
        public WeakReference<Messenger> c;

        public CallbackHandler() {
            super(Looper.getMainLooper());
        }
    }

    // Stand-in for MediaBrowserCompat.ConnectionCallback; d = onConnectionSuspended, for its users to override.
    public static class ConnectionCallback {
        public void d() {
        }
    }

    public k_2 h;
    public Object i;
    public Messenger j;
    public int g;
    public final CallbackHandler e = new CallbackHandler();
    public final ConnectionCallback c;

    public l_2(ConnectionCallback callback) {
        c = callback;
    }

    // dump()
    public void g() {
        Log.d("MediaBrowserCompat", "  mState=" + g + " mServiceConnection=" + h + " mServiceBinderWrapper=" + i);
    }
}
