/*
 * Pages the two broadcast tabs through a FragmentPagerAdapter. Fragment creation is delegated to
 * the adapter's own GoodBroadcastFragmentFactory, and page titles come from the list given at
 * construction. getCount is fixed at MAX_COUNT (2), so the titles list needs at least two entries
 * or getPageTitle fails for position 1.
 */
package com.bravira.express.business.driver.index.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GoodBroadcastVpAdapter extends FragmentPagerAdapter {

    GoodBroadcastFragmentFactory factory;

    public GoodBroadcastVpAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;

        factory = new GoodBroadcastFragmentFactory();
    }

    private List<String> titles;

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = factory.getFragment(position);

        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    private static final int MAX_COUNT = 2;

    @Override
    public int getCount() {
        return MAX_COUNT;
    }
}
