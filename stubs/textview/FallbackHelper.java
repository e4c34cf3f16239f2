// Stand-in for emoji2's pre-API-19 no-op text view helper.
package textview;

public final class FallbackHelper {
    public final int kind;
    public final Object target;

    public FallbackHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
