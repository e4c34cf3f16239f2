/*
 * A callback that is handed one long time value per dispatch.
 */
package app.work;

/** Receives dispatched times. */
public interface Sink {
    void dispatch(long time);
}
