/*
 * PublishConnection keeps this in its terminal field. There it marks a failure and ends dispatch
 * at once, without draining queued values.
 */
package operators;

/**
 * Stores an error among cached values, so a drain can tell it from a value.
 */
public final class ErrorNotification {

	public final Throwable error;

	public ErrorNotification(Throwable error) {
		this.error = error;
	}
}
