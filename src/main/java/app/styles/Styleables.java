/*
 * Re-exports the EmojiEditText attribute array as one shared array reference.
 */
package app.styles;

import net.jalrodex.quran.qaloun.R;

/** Attribute arrays read by the app's library copies (from res/values/lib.xml). */
public final class Styleables {
    public static final int[] ATTRIBUTES = R.styleable.EmojiEditText;
}
