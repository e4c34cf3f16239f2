/*
 * Holds two sets of numbers in SparseBooleanArrays. The constructor marks every Integer in the
 * list as included and starts with nothing excluded; a non-Integer element fails the cast.
 */
package app.imagecache;

import android.util.SparseBooleanArray;

import java.util.List;

import model.SelectionSource;

public final class PageSelection {
    public final SparseBooleanArray excluded;
    public final SparseBooleanArray included;
    public final SelectionSource source;

    public PageSelection(SelectionSource source, List list) {
        this.source = source;
        this.excluded = new SparseBooleanArray();
        this.included = new SparseBooleanArray();
        for (Object intValue : list) {
            this.included.put(((Integer) intValue).intValue(), true);
        }
    }
}
