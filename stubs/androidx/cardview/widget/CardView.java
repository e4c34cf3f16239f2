// Stand-in for AndroidX CardView: shadow bounds, content padding and the padding setter its delegate uses
// (the library's CardView.super.setPadding).
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Rect mShadowBounds = new Rect(), mContentPadding = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public static void superSetPadding(CardView view, int left, int top, int right, int bottom) {
        // Here setPadding itself pads; the library's CardView ignores setPadding calls.
        view.setPadding(left, top, right, bottom);
    }
}
