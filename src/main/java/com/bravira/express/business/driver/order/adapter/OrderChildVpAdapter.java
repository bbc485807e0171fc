/*
 * Feeds the order tab ViewPager. The page count and titles come from the title list, and each page
 * comes from an OrderChildFragmentFactory that caches one fragment per position.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderChildVpAdapter extends FragmentPagerAdapter {
    private OrderChildFragmentFactory factory;
    private List<String> titles;

    public OrderChildVpAdapter(FragmentManager fm, List<String> tabTitleList) {
        super(fm);
        titles = tabTitleList;
        factory = new OrderChildFragmentFactory();
    }

    @Override
    public Fragment getItem(int position) {
        return factory.getFragment(position);
    }

    @Override
    public int getCount() {
        // Titles and pages are both indexed by position, so the title list's order has to match
        // the factory's mapping, with 0 as waiting pickup and 3 as after-sales.
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
