// Stand-in for AndroidX DrawerLayout: children with a horizontal layout gravity are drawers; closing hides one.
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

    // isDrawerView
    public static boolean k(View view) {
        return view.getLayoutParams() instanceof LayoutParams
                && (((LayoutParams) view.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0;
    }

    // getDrawerLockMode (2 = locked open)
    public int g(View drawer) {
        return lockMode;
    }

    // closeDrawer
    public void b(View drawer, boolean animate) {
        drawer.setVisibility(GONE);
    }
}
