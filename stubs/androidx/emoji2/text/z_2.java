// Stand-in for AndroidX ObjectsCompat (equals).
package androidx.emoji2.text;

public final class z_2 {
    public static boolean x(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
