/*
 * Supplies the pages of a fragment pager in two modes chosen by pageType. In mode 0 the page count
 * and section tags come from the InfoTab activity's tab layout; otherwise there are three fixed
 * sections. Each page is an InformationFragment that learns which section to show from its
 * "section_tag" argument. Only mode 1 gives tab titles.
 */
package app.handlers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import net.jalrodex.quran.ui.InfoTab;
import net.jalrodex.quran.ui.QuranActivity;

public final class InfoPagerAdapter extends FragmentPagerAdapter {
    public final AppCompatActivity activity;
    public final int pageType;

    public InfoPagerAdapter(AppCompatActivity activity, FragmentManager fm, int pageType) {
        super(fm);
        this.pageType = pageType;
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        switch (pageType) {
            case 0:
                // Mode 0 requires the activity to be an InfoTab, otherwise this cast fails.
                return ((InfoTab) activity).tabCount;
            default:
                return 3;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        switch (pageType) {
            case 1:
                // Mode 1 requires a QuranActivity, and position must fall within whichever title
                // array is chosen.
                return activity.getString(
                        ((QuranActivity) activity).useAlternateTitles ?
                                QuranActivity.ALTERNATE_TAB_TITLES[position] : QuranActivity.TAB_TITLES[position]);
            default:
                // Other modes show no tab titles.
                return null;
        }
    }

    // Page type 0: the InfoTab tab at this position; type 1: the sections "ar", "tf", "sr".
    @Override
    public final Fragment getItem(int position) {
        InformationFragment fragment = new InformationFragment();
        fragment.mArguments = new Bundle();
        fragment.mArguments.putString("section_tag", pageType == 0
                ? String.valueOf(((InfoTab) activity).tabLayout.getTabAt(position).tag) : new String[]{"ar", "tf", "sr"}[position]);
        return fragment;
    }
}
