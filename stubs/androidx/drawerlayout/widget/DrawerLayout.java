// Stand-in for AndroidX DrawerLayout: children with a left/right (start/end) layout gravity are drawers; closing hides one.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public int lockMode;

    public DrawerLayout(Context context) {
        super(context);
    }

    public static boolean isDrawerView(View view) {
        if (!(view.getLayoutParams() instanceof LayoutParams)) return false;
        int horizontal = ((LayoutParams) view.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT; // START and END too
    }

    // 2 = locked open
    public int getDrawerLockMode(View drawer) {
        return lockMode;
    }

    public void closeDrawer(View drawer, boolean animate) {
        // Hides it at once, ignoring animate; the library slides it closed.
        drawer.setVisibility(GONE);
    }
}
