// Stand-in for AndroidX CardView: shadow bounds (l), content padding (k) and the padding setter its delegate uses (b).
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public final Rect l = new Rect(), k = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public static void b(CardView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
