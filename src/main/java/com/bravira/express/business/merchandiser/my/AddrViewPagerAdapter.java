/*
 * Supplies a ViewPager with a fixed set of five pages, each fragment fetched from an
 * AddrFragmentFactory by its page position.
 */
package com.bravira.express.business.merchandiser.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravira.express.business.merchandiser.FragmentFactory;
import com.bravira.express.business.merchandiser.address.AddrFragmentFactory;

public class AddrViewPagerAdapter extends FragmentPagerAdapter {

    private FragmentFactory factory;
    /**
     * getCount returns this, so the factory is only asked for positions 0 to 4.
     */
    private static final int MAX_COUNT = 5;


    public AddrViewPagerAdapter(FragmentManager fm){
        super(fm);
        factory = new AddrFragmentFactory();
    }

    @Override
    public Fragment getItem(int position) {
        return factory.getFragment(position);
    }

    @Override
    public int getCount() {
        return MAX_COUNT;
    }
}
