/*
 * Feeds the ViewPager a fixed two pages and delegates their creation to a DdyFragmentFactory,
 * which reuses one fragment per position.
 */
package com.bravira.express.business.ddy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DdyViewPagerAdapter extends FragmentPagerAdapter{

    /**
     * Must equal the number of positions the factory handles (0 and 1); a larger count would hand
     * the pager a null fragment.
     */
    private static final int MAX_COUNT = 2;

    public DdyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private DdyFragmentFactory factory = new DdyFragmentFactory();


    @Override
    public Fragment getItem(int position) {
        return factory.getFragment(position);
    }

    @Override
    public int getCount() {
        return MAX_COUNT;
    }
}
