/*
 * Supplies the home screen's view pager, with one page per tab title. getCount and getPageTitle
 * both read the title list, so a null or empty list means no pages. getItem picks the page by
 * position: 0 is the map, 1 the profile and 2 the history, and every higher position gets a
 * DefaultFragment.
 */
package pelnelor.com.app.gpsrunner.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import pelnelor.com.app.gpsrunner.fragment.DefaultFragment;
import pelnelor.com.app.gpsrunner.fragment.FragmentHistory;
import pelnelor.com.app.gpsrunner.fragment.FragmentMap;
import pelnelor.com.app.gpsrunner.fragment.FragmentProfile;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<String> mListTitleTabs;

    public HomePagerAdapter(List<String> mListTitleTabs, FragmentManager fm) {
        super(fm);
        this.mListTitleTabs = mListTitleTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // A position past the end of a non-empty list is passed on to List.get.
        return mListTitleTabs != null && !mListTitleTabs.isEmpty() ? mListTitleTabs.get(position) : "";
    }

    @Override
    public int getCount() {

        return mListTitleTabs != null && !mListTitleTabs.isEmpty() ? mListTitleTabs.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {

        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = FragmentMap.newInstance();
                break;
            case 1:
                fragment = FragmentProfile.newInstance();
                break;
            case 2:
                fragment = FragmentHistory.newInstance();
                break;
            // With four titles, for example, the fourth page (position 3) lands here.
            default:
                fragment = DefaultFragment.newInstance();
        }

        return fragment;
    }
}
