// Stand-in for Material TabLayout: a row of text tabs; a click or n() selects one and tells the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(b_2 tab);

        void onTabUnselected(b_2 tab);

        void onTabReselected(b_2 tab);
    }

    // Pool of released tabs (Material's Pools.SynchronizedPool): c() releases, b() acquires.
    public static final class TabPool {
        private final ArrayList<b_2> free = new ArrayList<>();

        public synchronized b_2 b() {
            return free.isEmpty() ? new b_2() : free.remove(free.size() - 1);
        }

        public synchronized boolean c(b_2 tab) {
            return free.add(tab);
        }
    }

    public static final TabPool f0 = new TabPool();
    public final ArrayList<b_2> h = new ArrayList<>();
    public b_2 i;
    public int g = -1;
    public final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final b_2 k() {
        b_2 tab = f0.b();
        tab.g = this;
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 24, 16, 24);
        view.setText(tab.c);
        view.setOnClickListener(v -> n(tab, true));
        tab.h = view;
        return tab;
    }

    public final void b(b_2 tab) {
        tab.e = h.size();
        h.add(tab);
        addView(tab.h, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (h.size() == 1) n(tab, true);
    }

    public final void a(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public final int getTabCount() {
        return h.size();
    }

    public final b_2 j(int index) {
        return index < 0 || index >= h.size() ? null : h.get(index);
    }

    public final void m(int position) {
        removeViewAt(position);
    }

    // Selects tab (null clears the selection); updateIndicator moves the indicator position g to it.
    public final void n(b_2 tab, boolean updateIndicator) {
        b_2 old = i;
        ArrayList<OnTabSelectedListener> ls = new ArrayList<>(listeners);
        if (old == tab) {
            if (tab != null) for (OnTabSelectedListener l : ls) l.onTabReselected(tab);
            return;
        }
        int position = tab != null ? tab.e : -1;
        if (updateIndicator) g = position;
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setSelected(k == position);
            ((TextView) getChildAt(k)).setTextColor(k == position ? 0xFF00695C : 0xFF757575);
        }
        i = tab;
        if (old != null) for (OnTabSelectedListener l : ls) l.onTabUnselected(old);
        if (tab != null) for (OnTabSelectedListener l : ls) l.onTabSelected(tab);
    }
}
