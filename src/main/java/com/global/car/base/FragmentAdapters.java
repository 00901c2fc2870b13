/*
 * Pager adapter that serves fragments and tab titles from two parallel lists, stored by reference.
 * A null fragment list counts as zero pages, and a position past the end of either list gives a
 * null fragment or an empty title.
 */
package com.global.car.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentAdapters extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentAdapters(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            if (fragments.size() > position) {
                return fragments.get(position);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles may be shorter than the fragment list; for example, with 3 fragments and 2
        // titles, position 2 gets "".
        if (titles != null) {
            if (titles.size() > position) {
                return titles.get(position);
            }
        }
        return "";
    }
}
