// Stand-in for androidx LinearLayoutManager: the orientation the RecyclerView stand-in lays its rows out in.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
