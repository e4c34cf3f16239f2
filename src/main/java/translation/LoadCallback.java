/*
 * onDone takes no arguments, so success or failure has to be learned some other way.
 */
package translation;

/** Told when a load has finished, whether or not it succeeded. */
public interface LoadCallback {
    void onDone();
}
