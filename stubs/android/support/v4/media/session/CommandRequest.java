// Stand-in for support-media MediaSessionImplBase.Command: a custom command sent to the session.
package android.support.v4.media.session;

public final class CommandRequest {
    /**
     * Holds only the command name; the library's Command also carries extras and a result
     * receiver.
     */
    public String command;
}
