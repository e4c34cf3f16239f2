// Stand-in for an RxJava 1 Observer target (compile shell for ActionObserver kind 4).
package h6;

public interface a_2 extends c6.d_2 {
}
