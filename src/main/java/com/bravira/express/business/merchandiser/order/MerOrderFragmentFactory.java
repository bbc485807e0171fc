/*
 * Hands out one Fragment per order-tab position and caches it in a SparseArray, so asking again
 * for the same position returns the same instance instead of building a new one.
 */
package com.bravira.express.business.merchandiser.order;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

/**
 * 功能描述: Fragment创建类，用于缓存并重用已经创建的Fragment
 */
public class MerOrderFragmentFactory {

    /**
     * Cache keyed by tab position; it lives as long as this factory object, so two factories never
     * share fragments.
     */
    private SparseArray<Fragment> mSavedFragment = new SparseArray<>();

    /**
     * 获取指定位置的Fragment
     * @param position 位置
     * @return 生成的Fragment
     */
    public Fragment getFragment(int position) {
        // A cached entry is returned at once, and only a miss runs the switch. For a position
        // outside 0–5 the switch leaves fragment null and that null is stored, so each later call
        // for that position misses again and returns null.
        Fragment fragment = mSavedFragment.get(position);
        if (null == fragment) {
            switch (position) {
                case 0:
                    //待调度列表
                    fragment = new ForSchedulingOrderFragment();
                    break;
                case 1:
                    //待提货列表
                    fragment = new ForPickupOrderFragment();
                    break;
                case 2:
                    //待转运配送列表
                    fragment = new ForTransferDeliveryOrderFragment();
                    break;
                case 3:
                    //已完成列表
                    fragment = new HadDoneFragment();
                    break;
                case 4:
                    //售后订单列表
                    fragment = new AfterSalesOrderFragment();
                    break;
                case 5:
                    //待成团列表
                    fragment = new NotGatherOrderFragment();
                    break;
                default:
            }
            mSavedFragment.put(position, fragment);
        }
        return fragment;
    }
}
