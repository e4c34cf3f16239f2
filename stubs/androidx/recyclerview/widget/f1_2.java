// Stand-in for androidx RecyclerView.ViewHolder: a row view and the adapter position it was last bound to.
package androidx.recyclerview.widget;

import android.view.View;

public class f1_2 {
    public final View itemView;
    public int position = -1;

    public f1_2(View itemView) {
        this.itemView = itemView;
    }

    public final int getPosition() {
        return position;
    }
}
