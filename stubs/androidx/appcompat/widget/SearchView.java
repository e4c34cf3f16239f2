// Stand-in for androidx SearchView: the framework SearchView (text field, submit) as a menu action view.
package androidx.appcompat.widget;

import android.content.Context;

/**
 * The library class extends LinearLayoutCompat instead.
 */
public class SearchView extends android.widget.SearchView {
    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public SearchView(Context context) {
        super(context);
    }
}
