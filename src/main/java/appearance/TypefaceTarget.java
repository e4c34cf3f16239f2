/*
 * A single-method callback that is given the chosen Typeface to apply.
 */
package appearance;

import android.graphics.Typeface;

/** Receives the typeface a TypefaceCallback settles on. */
public interface TypefaceTarget {
    void apply(Typeface typeface);
}
