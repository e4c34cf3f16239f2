// Stand-in for Material TabLayout: a row of text tabs; a click or selectTab() selects one and tells the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    // Pool of released tabs (Material's Pools.SynchronizedPool).
    public static final class TabPool {
        private final ArrayList<Tab> free = new ArrayList<>();

        public synchronized Tab acquire() {
            return free.isEmpty() ? new Tab() : free.remove(free.size() - 1);
        }

        public synchronized boolean release(Tab tab) {
            // Always keeps the tab and returns true; Material's pool holds at most 16 and throws
            // on a tab already in it.
            return free.add(tab);
        }
    }

    public static final TabPool tabPool = new TabPool();
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public Tab selectedTab;
    public int indicatorPosition = -1;
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Tab newTab() {
        Tab tab = tabPool.acquire();
        tab.parent = this;
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 24, 16, 24);
        view.setText(tab.text);
        view.setOnClickListener(v -> selectTab(tab, true));
        tab.view = view;
        return tab;
    }

    public final void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (tabs.size() == 1) selectTab(tab, true);
    }

    public final void addOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.add(listener);
    }

    public final int getTabCount() {
        return tabs.size();
    }

    public final Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public final void removeTabViewAt(int position) {
        removeViewAt(position);
    }

    // Selects tab (null clears the selection); updateIndicator moves indicatorPosition to it.
    public final void selectTab(Tab tab, boolean updateIndicator) {
        Tab old = selectedTab;
        ArrayList<OnTabSelectedListener> ls = new ArrayList<>(selectedListeners);
        if (old == tab) {
            // Material also animates the indicator to the tab on a reselect; this stub does not.
            if (tab != null) for (OnTabSelectedListener l : ls) l.onTabReselected(tab);
            return;
        }
        int position = tab != null ? tab.position : -1;
        if (updateIndicator) indicatorPosition = position;
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setSelected(k == position);
            ((TextView) getChildAt(k)).setTextColor(k == position ? 0xFF00695C : 0xFF757575);
        }
        selectedTab = tab;
        // Listeners run in registration order; Material calls them from the last added to the
        // first.
        if (old != null) for (OnTabSelectedListener l : ls) l.onTabUnselected(old);
        if (tab != null) for (OnTabSelectedListener l : ls) l.onTabSelected(tab);
    }

    // Stand-in for Material TabLayout.Tab: tag, text, position, parent layout and the view that shows it.
    public static class Tab {
        public Object tag;
        public Drawable icon;
        public CharSequence text;
        public CharSequence contentDesc;
        public int position = -1;
        public View customView;
        public TabLayout parent;
        public TextView view;
        public int id = -1;

        public final Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) view.setText(text);
            return this;
        }
    }
}
