// Stand-in for RxJava 1 Action0: the app's Invokable under the library name.
package rx.functions;

public interface Action0 extends app.functional.Invokable {
}
