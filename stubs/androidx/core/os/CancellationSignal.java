// Stand-in for AndroidX CancellationSignal (a key object only).
package androidx.core.os;

public class CancellationSignal {
}
