/*
 * Wraps an ImageLoadTask as a FutureTask that records its creation time, so a priority queue can
 * order tasks by age.
 */
package app.imagecache;

import java.util.concurrent.FutureTask;

public final class TimestampedTask extends FutureTask implements Comparable {
    public final long createdAt = System.currentTimeMillis();

    public TimestampedTask(ImageLoadTask task) {
        super(task, null);
    }

    // Newer tasks sort first.
    @Override
    public final int compareTo(Object other) {
        // Computes other minus this: with this at 2000 ms and other at 1000 ms the result is
        // -1000, so this task sorts ahead.
        return (int) (((TimestampedTask) other).createdAt - this.createdAt);
    }
}
