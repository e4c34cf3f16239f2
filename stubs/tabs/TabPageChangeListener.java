// Stand-in for Material TabLayout.TabLayoutOnPageChangeListener: selects the tab of the page the ViewPager shows.
package tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * A strong reference; Material's listener holds the TabLayout weakly.
     */
    public final TabLayout tabLayout;

    public TabPageChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        Tab tab = tabLayout.getTabAt(position);
        if (tab != null && tabLayout.selectedTab != tab) tabLayout.selectTab(tab, true);
    }
}
