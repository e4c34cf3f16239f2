/*
 * Records at construction the thread of the handler's looper, so callers can compare the current
 * thread with it; active starts true.
 */
package app.dispatch;

import android.os.Handler;

/** The thread that owns a dispatcher, its handler, and whether it is active. */
public final class DispatchState {
    public final Handler handler;
    public final Thread ownerThread;
    public boolean active = true;

    public DispatchState(Handler handler) {
        this.handler = handler;
        ownerThread = handler.getLooper().getThread();
    }
}
