/*
 * Carries one time value and passes it to the store's dispatch when run, so posting it moves that
 * call onto the handler's thread.
 */
package app.dispatch;

import app.cache.TranslationStore;

/** Dispatches a time again once on the owner thread. */
public final class DispatchTask implements Runnable {
    public final TranslationStore store;
    public final long time;

    public DispatchTask(TranslationStore store, long time) {
        this.store = store;
        this.time = time;
    }

    @Override
    public void run() {
        store.dispatch(time);
    }
}
