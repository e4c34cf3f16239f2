package common;

// Marks the listener that shows download progress in its own audio bar (PagerActivity).
public interface ProgressCallbacks {
}
