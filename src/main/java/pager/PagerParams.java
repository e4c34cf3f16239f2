/*
 * Holds one fixed page index, which PagerLoadTask reads when it posts its result.
 */
package pager;

// The page whose details PagerLoadTask loads.
public final class PagerParams {
    public final int pageIndex;

    public PagerParams(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
