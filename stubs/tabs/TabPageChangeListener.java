// Stand-in for Material TabLayout.TabLayoutOnPageChangeListener: selects the tab of the page the ViewPager shows.
package tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.b_2;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TabLayout tabLayout;

    public TabPageChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        b_2 tab = tabLayout.j(position);
        if (tab != null && tabLayout.i != tab) tabLayout.n(tab, true);
    }
}
