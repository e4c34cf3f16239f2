// Stand-in for RxJava 1 MissingBackpressureException.
package rx.exceptions;

public class MissingBackpressureException extends Exception {
}
