/*
 * One listener type with two uses. Kind 0 moves a ViewPager to the selected tab's position. Any
 * other kind stores the tab's tag as an InfoTab's currentLang. Unselect and reselect do nothing.
 */
package tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import net.jalrodex.quran.ui.InfoTab;

/** Kind 0: the selected tab shows its page in the ViewPager target. Kind 1: the selected tab's code becomes the InfoTab target's currentLang. */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final Object target;
    public final int kind;

    public TabSelectedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Any kind other than 0 takes the else branch and casts target to InfoTab.
        if (kind == 0) ((ViewPager) target).setCurrentItem(tab.position);
        else ((InfoTab) target).currentLang = String.valueOf(tab.tag);
    }

    @Override
    public void onTabUnselected(Tab tab) {
    }

    @Override
    public void onTabReselected(Tab tab) {
    }
}
