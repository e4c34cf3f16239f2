/*
 * Holds one Context, fixed at construction, for subclasses and callers to read.
 */
package app.dialog;

import android.content.Context;

/** Owner of the context a CreatorRegistrar registers its receiver with. */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
