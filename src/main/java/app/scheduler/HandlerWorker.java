/*
 * A Worker that runs scheduled actions on a Handler's thread. Each schedule call wraps the action
 * in a ScheduledRunnable, posts it as a message tagged with this worker and returns it as the
 * Disposable. dispose sets the flag and drops every pending message carrying that tag in one call.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import reactive.Disposable;
import reactive.Worker;

import hooks.HookHandler;
import hooks.RxHooks;

import app.functional.Invokable;

import java.util.concurrent.TimeUnit;

import scheduling.Scheduler;

public final class HandlerWorker extends Worker {
    /*###############################################################################*/
    /*##########################___DEFINED VARIABLES___##############################*/
    /*###############################################################################*/
    public final Handler handler;
    public final HookHandler hooks;
    /**
     * Volatile so that a dispose on one thread is seen by schedule running on another.
     */
    public volatile boolean disposed;
    /*###############################################################################*/
    /*#######################___CONSTRUCTORS & INITIALIZERS___#######################*/
    /*###############################################################################*/
    public HandlerWorker(Handler handler) {
        this.handler = handler;
        this.hooks = RxHooks.hookHandler.getHookHandler();
    }
    /*###############################################################################*/
    /*###############################___OVERRIDES___###############################*/
    /*###############################################################################*/

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public Disposable schedule(Invokable action) {
        // A zero delay still goes through the message queue, so the action runs later on the
        // handler's thread rather than inline.
        return schedule(action, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(this);
    }

    @Override
    public Disposable schedule(Invokable action, long delay, TimeUnit timeUnit) {
        if (disposed) return Scheduler.DISPOSED;
        ScheduledRunnable scheduled = new ScheduledRunnable(action, handler);
        Message message = Message.obtain(handler, scheduled);
        // Tagging the message with this worker is what lets dispose remove all of its pending
        // messages through removeCallbacksAndMessages(this).
        message.obj = this;
        handler.sendMessageDelayed(message, timeUnit.toMillis(delay));
        // A dispose that ran between the first check and sendMessageDelayed may have missed this
        // message, so it is removed here and DISPOSED is returned instead.
        if (disposed) {
            handler.removeCallbacks(scheduled);
            return Scheduler.DISPOSED;
        }
        return scheduled;
    }
}
