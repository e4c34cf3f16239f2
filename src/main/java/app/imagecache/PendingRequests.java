/*
 * One process-wide concurrent map, created when the class loads and shared by all threads.
 */
package app.imagecache;

import java.util.concurrent.ConcurrentHashMap;

public abstract class PendingRequests {
    public static final ConcurrentHashMap pending;

    static {
        pending = new ConcurrentHashMap();
    }
}
