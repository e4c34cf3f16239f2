/*
 * Holds a single process-wide scheduler bound to the main Looper and creates it on first request.
 * mainScheduler reads the AtomicReference and, if it is empty, builds a candidate holder and tries
 * to install it with compareAndSet. A thread that loses the race discards its candidate, and the
 * outer loop returns the scheduler of the holder that was installed.
 */
package app.scheduler;

import android.os.Looper;

import hooks.HookHandler;
import hooks.RxHooks;

import java.util.concurrent.atomic.AtomicReference;

public final class MainSchedulerHolder {

    public static final AtomicReference<MainSchedulerHolder> INSTANCE = new AtomicReference<>();
    public final HandlerSchedulerFactory scheduler;

    public MainSchedulerHolder() {
        HookHandler handler = RxHooks.hookHandler.getHookHandler();
        scheduler = new HandlerSchedulerFactory(Looper.getMainLooper());
    }

    // Creates the shared holder lazily; retries when another thread stored one first
    public static HandlerSchedulerFactory mainScheduler() {
        while (true) {
            MainSchedulerHolder current = INSTANCE.get();
            if (current != null) return current.scheduler;
            MainSchedulerHolder update = new MainSchedulerHolder();
            boolean success = false;
            while (true) {
                if (INSTANCE.compareAndSet(null, update)) {
                    success = true;
                    break;
                }
                // Another thread installed a holder first; break so the outer loop reads and
                // returns that one instead of this candidate.
                if (INSTANCE.get() != null) {
                    break;
                }
            }
            if (success) return update.scheduler;
        }
    }
}
