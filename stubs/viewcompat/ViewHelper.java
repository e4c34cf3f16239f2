// Stand-in for AndroidX ViewCompat's static helpers.
package viewcompat;

import android.view.View;

public final class ViewHelper {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    /**
     * Skips ViewCompat's workaround for older releases.
     */
    public static void offsetLeftAndRight(int offset, View view) {
        view.offsetLeftAndRight(offset);
    }

    public static boolean getFitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }
}
