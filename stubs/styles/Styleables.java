// Stand-in for the AppCompat/Material R.styleable arrays, taken from the app's res/values/attrs.xml.
package styles;

import net.jalrodex.quran.qaloun.R;

public final class Styleables {
    public static final int[] alertDialog = R.styleable.AlertDialog;
    public static final int[] TEXT_APPEARANCE = R.styleable.TextAppearance;
    public static final int[] MATERIAL_TEXT_APPEARANCE = R.styleable.MaterialTextAppearance;
}
