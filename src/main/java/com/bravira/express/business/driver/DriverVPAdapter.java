/*
 * Supplies the driver screen's ViewPager with a fixed set of five pages, and each fragment is
 * built by DriverFragmentFactory from its position.
 */
package com.bravira.express.business.driver;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DriverVPAdapter extends FragmentPagerAdapter {
    private DriverFragmentFactory factory = new DriverFragmentFactory();
    /**
     * This must equal the number of INDEX_* tabs declared in DriverMainActivity.
     */
    private static final int MAX_COUNT = 5;

    public DriverVPAdapter(FragmentManager fm) {
        super(fm);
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
