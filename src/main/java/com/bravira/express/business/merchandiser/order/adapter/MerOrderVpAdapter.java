/*
 * Supplies the order pager's pages. The title list decides how many tabs exist and what they are
 * labelled, and a factory built per adapter supplies the fragment for each position.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravira.express.business.merchandiser.order.MerOrderFragmentFactory;

import java.util.List;

public class MerOrderVpAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private MerOrderFragmentFactory factory;

    public MerOrderVpAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
        factory = new MerOrderFragmentFactory();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already in the
        // FragmentManager, which keeps the result afterwards.
        return factory.getFragment(position);
    }

    @Override
    public int getCount() {
        // Page count follows the titles, so titles must be non-null and the factory must handle
        // every index below its size.
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
