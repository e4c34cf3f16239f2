/*
 * Maps each value, which must be a PageSelection or the cast fails, to its source field, returned
 * as is.
 */
package androidx.lifecycle;

import app.functional.ValueTransformer;
import app.imagecache.PageSelection;

// The key of a PageSelection when the audio counts are collected: its audio entry.
public final class PageSelectionKeySelector implements ValueTransformer {
    @Override
    public Object apply(Object v) {
        return ((PageSelection) v).source;
    }
}
