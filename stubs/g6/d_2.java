// Stand-in for RxJava 1 Func0: the factory a defer calls.
package g6;

public interface d_2 {
    Object call();
}
