// Stand-in for support-media MediaBrowserCompat: its debug flag, and the parts of a browser that a service
// disconnect touches.
package android.support.v4.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class MediaBrowserCompat {
    public static boolean DEBUG;

    // Stand-in for MediaBrowserCompat.CallbackHandler (its messenger reference).
    public static class CallbackHandler extends Handler {
        public WeakReference<Messenger> mCallbacksMessengerRef;

        /**
         * Without a handleMessage override, messages sent here are dropped, whereas the library's
         * CallbackHandler dispatches service replies.
         */
        public CallbackHandler() {
            super(Looper.getMainLooper());
        }
    }

    // Stand-in for MediaBrowserCompat.ConnectionCallback, for its users to override.
    public static class ConnectionCallback {
        public void onConnectionSuspended() {
        }
    }

    // Stand-in for MediaBrowserCompat.MediaBrowserImplBase: its service connection, binder wrapper, callbacks
    // messenger, state, callback handler and connection callback.
    public static class MediaBrowserImplBase {
        public OwnerHolder mServiceConnection;
        public Object mServiceBinderWrapper;
        public Messenger mCallbacksMessenger;
        public int mState;
        public final CallbackHandler mHandler = new CallbackHandler();
        public final ConnectionCallback mCallback;

        public MediaBrowserImplBase(ConnectionCallback callback) {
            mCallback = callback;
        }

        public void dump() {
            // Logs three fields, fewer than the library's dump.
            Log.d("MediaBrowserCompat", "  mState=" + mState + " mServiceConnection=" + mServiceConnection + " mServiceBinderWrapper=" + mServiceBinderWrapper);
        }
    }
}
