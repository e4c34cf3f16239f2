// Stand-in for RxJava 1 UnsafeAccess: these stand-ins use no sun.misc.Unsafe.
package rx.internal.util.unsafe;

public final class p_2 {
    public static boolean b() {
        return false;
    }
}
