// Stand-in for RxJava 1 UnsafeAccess: these stand-ins use no sun.misc.Unsafe.
package rx.internal.util.unsafe;

public final class UnsafeAccess {
    public static boolean isUnsafeAvailable() {
        // Always false; RxJava 1 returns true where sun.misc.Unsafe can be reached.
        return false;
    }
}
