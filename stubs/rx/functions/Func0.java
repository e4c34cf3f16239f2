// Stand-in for RxJava 1 Func0: the factory a defer calls.
package rx.functions;

public interface Func0 {
    Object call();
}
