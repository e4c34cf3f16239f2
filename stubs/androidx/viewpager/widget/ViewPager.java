// Stand-in for androidx ViewPager: holds every page view of its adapter and shows the current one (no swiping).
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public FragmentPagerAdapter adapter;
    public int current;
    public final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = getChildCount() - 1; i >= 0; i--) adapter.destroyItem(i);
        }
        removeAllViews();
        adapter = newAdapter;
        current = 0;
        if (adapter == null) return;
        // Every page is made up front; the library keeps only pages within the offscreen limit
        // around the current one.
        for (int i = 0, n = adapter.getCount(); i < n; i++) addView(adapter.instantiateItem(this, i));
        show();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        int n = getChildCount();
        if (n == 0) return;
        item = Math.max(0, Math.min(item, n - 1));
        if (item == current) return;
        current = item;
        // Switches at once; the library scrolls to the page.
        show();
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
    }
}
