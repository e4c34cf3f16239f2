// Stand-in for an RxJava 1 Observer target (compile shell for ActionObserver kind 4).
package rx.internal.operators;

public interface ObserverTarget extends rx.Observer {
}
