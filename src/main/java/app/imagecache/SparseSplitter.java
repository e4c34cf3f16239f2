/*
 * Turns a list into a PageSelection. Mode 0 expects Integers and marks them all included. Any
 * other mode expects Pairs of Integer and Boolean, puts the true ones in included and the false
 * ones in excluded, and skips null entries.
 */
package app.imagecache;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

import app.functional.ValueTransformer;
import model.SelectionSource;

public final class SparseSplitter implements ValueTransformer {

    public final SelectionSource holder;

    public final int mode;

    public SparseSplitter(SelectionSource holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    public final PageSelection split(List pairs) {
        switch (this.mode) {
            case 0:
                return new PageSelection(this.holder, pairs);
        }
        // Starts from an empty list so that only the pairs below fill the two sets.
        PageSelection selection = new PageSelection(this.holder, Collections.emptyList());
        for (Pair pair : (List<Pair>) pairs) {
            if (pair != null) {
                if (((Boolean) pair.second).booleanValue()) {
                    selection.included.put(((Integer) pair.first).intValue(), true);
                } else {
                    selection.excluded.put(((Integer) pair.first).intValue(), true);
                }
            }
        }
        return selection;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode){
            case 0:
                return split((List) obj);
        }
        return split((List) obj);
    }
}
