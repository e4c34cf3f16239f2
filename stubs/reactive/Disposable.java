// Stand-in for RxJava 2 Disposable.
package reactive;

public interface Disposable {
    boolean isDisposed();
    void dispose();
}
