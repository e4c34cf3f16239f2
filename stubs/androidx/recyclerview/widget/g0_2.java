// Stand-in for androidx RecyclerView.Adapter: row count, row holder creation and binding; a change rebuilds the list.
package androidx.recyclerview.widget;

public abstract class g0_2 {
    public RecyclerView observer;

    public abstract int a();

    public abstract void d(f1_2 holder, int position);

    public abstract f1_2 e(RecyclerView parent, int viewType);

    public final void notifyDataSetChanged() {
        if (observer != null) observer.rebuild();
    }
}
