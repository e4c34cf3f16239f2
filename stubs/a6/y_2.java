// Stand-in for okio Timeout: the default, no deadline.
package a6;

public final class y_2 {
}
