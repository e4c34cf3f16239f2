/*
 * An ArrayAdapter of CharSequence rows that inflates each row from the layout resource passed in.
 */
package app.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

/** List adapter of a choice dialog, rows from the given item layout. */
public final class ChoiceListAdapter extends ArrayAdapter<CharSequence> {
    public ChoiceListAdapter(Context context, int layout) {
        super(context, layout);
    }
}
