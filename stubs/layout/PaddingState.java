// Stand-in for Material ViewUtils.RelativePadding.
package layout;

public final class PaddingState {
    public int start, top, end, bottom;
}
