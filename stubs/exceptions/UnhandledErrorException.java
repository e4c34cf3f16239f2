// Stand-in for RxJava OnErrorNotImplementedException: an error that reached no onError handler.
package exceptions;

public class UnhandledErrorException extends RuntimeException {
    public UnhandledErrorException(Throwable cause) {
        super(cause);
    }
}
