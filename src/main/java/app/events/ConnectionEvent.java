/*
 * An immutable pair of a result code and its value, both fixed at construction.
 */
package app.events;

/** A result: code 0 with its value, or a failure code. */
public final class ConnectionEvent {
    public final int code;
    public final Object value;

    public ConnectionEvent(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
