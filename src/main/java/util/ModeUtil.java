/*
 * Small static string helpers, plus resolve, which turns a view's visibility and alpha into the
 * codes 2, 3 and 4.
 */
package util;

import android.view.View;

public final class ModeUtil {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        // The text is appended to the caller's builder, which keeps it afterwards.
        return builder.append(a).append(b).toString();
    }

    public static String appendNumber(String prefix, int n) {
        return prefix + n;
    }

    // The state a view shows: 2 visible, 3 gone, 4 invisible (a visible view with alpha 0 counts as invisible).
    public static int resolve(View view) {
        int visibility = view.getVisibility();
        // GONE wins over alpha. A VISIBLE view at alpha 0.5 gives 2, while one at alpha 0 gives 4,
        // as does any INVISIBLE view.
        return visibility == View.GONE ? 3 : visibility == View.VISIBLE && view.getAlpha() != 0f ? 2 : 4;
    }
}
