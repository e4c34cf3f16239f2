// Stand-in for androidx DefaultItemAnimator: the RecyclerView stand-in rebuilds rows without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator {
}
