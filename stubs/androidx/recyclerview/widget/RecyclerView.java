// Stand-in for androidx RecyclerView: shows its adapter's rows in a scrolling LinearLayout, rebuilt on every change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    public final LinearLayout rows;
    public g0_2 adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(g0_2 newAdapter) {
        if (adapter != null) adapter.observer = null;
        adapter = newAdapter;
        if (adapter != null) adapter.observer = this;
        rebuild();
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        rows.setOrientation(layout.orientation);
    }

    // Rows are made afresh on each rebuild, so the size is always fixed by the adapter.
    public void setHasFixedSize(boolean fixed) {
    }

    // Rows change without animation.
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public int getChildAdapterPosition(View child) {
        return rows.indexOfChild(child);
    }

    final void rebuild() {
        rows.removeAllViews();
        if (adapter == null) return;
        for (int i = 0, n = adapter.a(); i < n; i++) {
            f1_2 holder = adapter.e(this, 0);
            holder.position = i;
            adapter.d(holder, i);
            rows.addView(holder.itemView);
        }
    }
}
