/*
 * Runs image loads one at a time on a single worker that takes tasks from a priority queue. submit
 * wraps each ImageLoadTask in a TimestampedTask so the newest waiting load runs next; any other
 * Runnable fails the cast.
 */
package app.imagecache;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleThreadExecutor extends ThreadPoolExecutor {
    public SingleThreadExecutor() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue());
    }

    @Override
    public final Future submit(Runnable task) {
        TimestampedTask timestampedTask = new TimestampedTask((ImageLoadTask) task);
        execute(timestampedTask);
        return timestampedTask;
    }
}
