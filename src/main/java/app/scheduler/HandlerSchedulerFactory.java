/*
 * A Scheduler that produces workers backed either by an Android Handler on a given Looper or by a
 * WorkerThreadFactory. Each constructor records which kind of source it stored, and createWorker
 * branches on that flag to wrap the stored source in a HandlerWorker or a ThreadWorker.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import workers.ThreadWorker;

import java.util.concurrent.ThreadFactory;

import threading.WorkerThreadFactory;

import scheduling.Scheduler;

public final class HandlerSchedulerFactory extends Scheduler {
    /*###############################################################################*/
    /*##########################___DEFINED VARIABLES___##############################*/
    /*###############################################################################*/
    public final Object source;
    /**
     * 0 when source is a Handler, 1 when it is a WorkerThreadFactory; createWorker casts source
     * according to this value.
     */
    public final int kind;
    /*###############################################################################*/
    /*#######################___CONSTRUCTORS & INITIALIZERS___#######################*/
    /*###############################################################################*/

    public HandlerSchedulerFactory(Looper looper) {
        super();
        kind = 0;
        this.source = new Handler(looper);
    }

    public HandlerSchedulerFactory(WorkerThreadFactory threadFactory) {
        super();
        this.kind = 1;
        this.source = threadFactory;
    }
    /*###############################################################################*/
    /*###############################___OVERRIDES___###############################*/
    /*###############################################################################*/

    @Override
    public reactive.Worker createWorker() {
        switch (this.kind) {
            case 0:
                return new HandlerWorker((Handler) source);
            default:
                // Any kind other than 0 falls through to here, so the value 1 set by the factory
                // constructor selects a ThreadWorker.
                return new ThreadWorker((ThreadFactory) source);
        }
    }
}
