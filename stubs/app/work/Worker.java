// Stand-in for a scheduler worker that runs submitted tasks (RxJava 2 Worker.schedule).
package app.work;

public interface Worker extends reactive.Disposable {
    void submit(app.functional.Invokable task);
}
