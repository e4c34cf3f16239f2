// Stand-in for androidx RecyclerView: shows its adapter's rows in a scrolling LinearLayout, rebuilt on every change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    public final LinearLayout rows;
    public Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter newAdapter) {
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
        for (int i = 0, n = adapter.getItemCount(); i < n; i++) {
            // Every row is made fresh with view type 0; the library recycles holders and asks
            // getItemViewType for the type.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    // Stand-in for androidx RecyclerView.Adapter: row count, row holder creation and binding; a change rebuilds the list.
    public static abstract class Adapter {
        public RecyclerView observer;

        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

        public final void notifyDataSetChanged() {
            // Rebuilds every row at once; the library defers the relayout to the next layout pass.
            if (observer != null) observer.rebuild();
        }
    }

    // Stand-in for androidx RecyclerView.ViewHolder: a row view and the adapter position it was last bound to.
    public static class ViewHolder {
        public final View itemView;
        public int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return position;
        }
    }
}
