/*
 * A Runnable posted to a Handler that runs one Invokable and also serves as the Disposable that
 * HandlerWorker.schedule returns. dispose sets a flag and removes this runnable from the handler's
 * queue. run invokes the action and wraps any Throwable in an IllegalStateException, which it
 * hands to the current thread's uncaught exception handler.
 */
package app.scheduler;

import android.os.Handler;

import reactive.Disposable;

import exceptions.UnhandledErrorException;

import app.functional.Invokable;

import plugins.PluginRegistry;

public final class ScheduledRunnable implements Runnable, Disposable {
    /*###############################################################################*/
    /*##########################___DEFINED VARIABLES___##############################*/
    /*###############################################################################*/
    public final Invokable action;
    public final Handler handler;
    public volatile boolean disposed;
    /*###############################################################################*/
    /*#######################___CONSTRUCTORS & INITIALIZERS___#######################*/
    /*###############################################################################*/

    public ScheduledRunnable(Invokable action, Handler handler) {
        this.action = action;
        this.handler = handler;
    }
    /*###############################################################################*/
    /*###############################___OVERRIDES___###############################*/
    /*###############################################################################*/

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        disposed = true;
        // removeCallbacks matches by runnable identity, so only pending posts of this exact
        // instance are dropped; an action that is already running is not interrupted.
        handler.removeCallbacks(this);
    }

    // Errors from the action go to the current thread's uncaught exception handler
    @Override
    public void run() {
        try {
            action.call();
        } catch (Throwable t) {
            // The two branches differ only in the message: an UnhandledErrorException gets the
            // hint about adding onError handling, and any other Throwable is labelled fatal.
            if (t instanceof UnhandledErrorException) {
                final IllegalStateException e = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", t);
                PluginRegistry.instance.getErrorHandler();
                Thread thread = Thread.currentThread();
                // When no handler is set on the thread itself, getUncaughtExceptionHandler returns
                // its ThreadGroup, so the wrapped exception still goes to a handler.
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            } else {
                final IllegalStateException e = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", t);
                PluginRegistry.instance.getErrorHandler();
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        }
    }
}
