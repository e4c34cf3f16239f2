// Stand-in for Play services RemoteCreator.RemoteCreatorException.
package remote;

public class CreatorException extends Exception {
    public CreatorException() {
    }

    public CreatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
