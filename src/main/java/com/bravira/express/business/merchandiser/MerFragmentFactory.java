/*
 * Builds and caches the page Fragment for each main-screen position, so repeated requests for a
 * position get the same object.
 */
package com.bravira.express.business.merchandiser;

import android.support.v4.app.Fragment;

import com.bravira.express.business.merchandiser.index.IndexFragment;
import com.bravira.express.business.merchandiser.inquiry.InquiryFragment;
import com.bravira.express.business.merchandiser.my.MyFragment;
import com.bravira.express.business.merchandiser.order.OrderFragment;
import com.bravira.express.business.merchandiser.placeorder.PlaceOrderFragment;

import java.util.HashMap;

/**
 * 商户首页各页，位置与 MerchandiserMainActivity 的 INDEX_ 常量一致，每页只创建一次
 */
public class MerFragmentFactory extends FragmentFactory {

    /**
     * Cache owned by this factory instance; a new factory starts empty.
     */
    private HashMap<Integer, Fragment> mSavedFragment = new HashMap<>();

    @Override
    public Fragment getFragment(int position) {
        // FragmentPagerAdapter asks only for pages its FragmentManager does not already hold, so
        // after a state restore this cache may stay unfilled.
        Fragment fragment = mSavedFragment.get(position);
        if (fragment == null) {
            switch (position) {
                case MerchandiserMainActivity.INDEX_HOME:
                    fragment = new IndexFragment();
                    break;
                case MerchandiserMainActivity.INDEX_INQUIRY:
                    fragment = new InquiryFragment();
                    break;
                case MerchandiserMainActivity.INDEX_PLACE_ORDER:
                    fragment = new PlaceOrderFragment();
                    break;
                case MerchandiserMainActivity.INDEX_ORDER:
                    fragment = new OrderFragment();
                    break;
                case MerchandiserMainActivity.INDEX_MY:
                    fragment = new MyFragment();
                    break;
            }
            // A position outside 0–4 leaves fragment null; that null is cached and returned too.
            mSavedFragment.put(position, fragment);
        }
        return fragment;
    }
}
