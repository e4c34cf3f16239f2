// Stand-in for RxJava's Observable: a cold source whose items are pushed to a consumer when it is subscribed.
package reactive;

import app.functional.ValueConsumer;
import app.functional.ValueTransformer;
import scheduling.Scheduler;

public abstract class Pipeline {
    // Pushes every item to sink in order; workers it uses are registered in handle.
    public abstract void emit(ValueConsumer sink, PipelineHandle handle);

    public static Pipeline wrap(Object source) {
        return (Pipeline) source;
    }

    public final Pipeline chain(ValueTransformer f) {
        return transform(f);
    }

    public final Pipeline transform(ValueTransformer f) {
        Pipeline up = this;
        return new Pipeline() {
            @Override
            public void emit(ValueConsumer sink, PipelineHandle handle) {
                // RxJava routes a throwing mapper to onError; here the exception propagates out of
                // emit.
                up.emit(v -> sink.accept(f.apply(v)), handle);
            }
        };
    }

    // Runs the upstream on one worker of s, disposed when the upstream has emitted.
    public final Pipeline subscribeOn(Scheduler s) {
        Pipeline up = this;
        return new Pipeline() {
            @Override
            public void emit(ValueConsumer sink, PipelineHandle handle) {
                Worker w = handle.add(s.createWorker());
                w.schedule(() -> {
                    up.emit(sink, handle);
                    w.dispose();
                });
            }
        };
    }

    // Delivers each item on one worker of s, unless the handle was cancelled.
    public final Pipeline observeOn(Scheduler s) {
        Pipeline up = this;
        return new Pipeline() {
            @Override
            public void emit(ValueConsumer sink, PipelineHandle handle) {
                Worker w = handle.add(s.createWorker());
                up.emit(v -> w.schedule(() -> {
                    if (!handle.cancelled) {
                        sink.accept(v);
                    }
                }), handle);
            }
        };
    }

    /**
     * Has no error or completion callback; RxJava's one-consumer subscribe reports errors as
     * OnErrorNotImplementedException.
     */
    public final PipelineHandle subscribe(ValueConsumer consumer) {
        PipelineHandle handle = new PipelineHandle();
        emit(consumer, handle);
        return handle;
    }
}
