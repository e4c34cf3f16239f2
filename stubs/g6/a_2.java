// Stand-in for RxJava 1 Action0: the app's Invokable under the library name.
package g6;

public interface a_2 extends app.functional.Invokable {
}
