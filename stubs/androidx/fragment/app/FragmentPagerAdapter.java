// Stand-in for androidx FragmentPagerAdapter: makes each position's fragment once and gives its view to the ViewPager.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    public final FragmentManager mFragmentManager;
    public final SparseArray<Fragment> mFragments = new SparseArray<>();

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract int getCount();

    public abstract CharSequence getPageTitle(int position);

    public abstract Fragment getItem(int position);

    // Makes the page view of a position (onCreateView of its fragment).
    public final View instantiateItem(ViewGroup container, int position) {
        Fragment f = mFragments.get(position);
        if (f == null) mFragments.put(position, f = getItem(position));
        f.mHost = mFragmentManager.mHost;
        mFragmentManager.mAdded.add(f);
        return f.onCreateView(LayoutInflater.from(container.getContext()), container);
    }

    // Drops the page view of a position (onDestroyView of its fragment).
    public final void destroyItem(int position) {
        Fragment f = mFragments.get(position);
        if (f != null && mFragmentManager.mAdded.remove(f)) f.onDestroyView();
    }
}
