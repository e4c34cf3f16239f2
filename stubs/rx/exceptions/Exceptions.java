// Stand-in for RxJava 1 Exceptions (throwIfFatal only).
package rx.exceptions;

public final class Exceptions {
    public static void throwIfFatal(Throwable t) {
        if (t instanceof exceptions.UnhandledErrorException) throw (RuntimeException) t;
        // ThreadDeath passes through here; RxJava 1's throwIfFatal rethrows it as well.
        if (t instanceof VirtualMachineError || t instanceof LinkageError) throw (Error) t;
    }
}
