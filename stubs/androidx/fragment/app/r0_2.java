// Stand-in for androidx FragmentPagerAdapter: makes each position's fragment once and gives its view to the ViewPager.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class r0_2 {
    public final n0_2 a;
    public final SparseArray<s_2> b = new SparseArray<>();

    public r0_2(n0_2 fm) {
        a = fm;
    }

    public abstract int c();

    public abstract CharSequence e(int position);

    public abstract s_2 getItem(int position);

    // Makes the page view of a position (onCreateView of its fragment).
    public final View f(ViewGroup container, int position) {
        s_2 f = b.get(position);
        if (f == null) b.put(position, f = getItem(position));
        f.n = a.a;
        a.b.add(f);
        return f.E(LayoutInflater.from(container.getContext()), container);
    }

    // Drops the page view of a position (onDestroyView of its fragment).
    public final void g(int position) {
        s_2 f = b.get(position);
        if (f != null && a.b.remove(f)) f.M();
    }
}
