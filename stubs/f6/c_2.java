// Stand-in for RxJava 1 MissingBackpressureException.
package f6;

public class c_2 extends Exception {
}
