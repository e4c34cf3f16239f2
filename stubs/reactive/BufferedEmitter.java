// Stand-in for a single-value emitter: holds a value (or EMPTY) until the subscriber requests it.
package reactive;

public final class BufferedEmitter {
    public static final Object EMPTY = new Object();
    public final Subscriber subscriber;
    public Object pending = EMPTY;
    public long requested;

    public BufferedEmitter(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public interface Subscriber {
        void onNext(Object value);
    }
}
