package app.callbacks;

/** Something that hands dispatched times on to a sink. */
public interface Dispatcher extends app.work.Sink {
}
