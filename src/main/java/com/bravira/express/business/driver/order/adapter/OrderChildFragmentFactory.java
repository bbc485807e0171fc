/*
 * Creates the order tab fragments by position and caches them, so later calls for the same
 * position return the same instance.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.bravira.express.business.driver.order.AfterSalesOrderFragment;
import com.bravira.express.business.driver.order.DeliveredFragment;
import com.bravira.express.business.driver.order.WaitingDeliveryFragment;
import com.bravira.express.business.driver.order.WaitingPickupFragment;

public class OrderChildFragmentFactory {

    /**
     * Keyed by tab position, and holds each fragment this factory has made.
     */
    private SparseArray<Fragment> mSavedFragment = new SparseArray<>();

    public Fragment getFragment(int position) {
        Fragment fragment = mSavedFragment.get(position);
        if (fragment == null) {
            // Positions 0 to 3 give waiting pickup, waiting delivery, delivered and after-sales;
            // any other position gives null, and that null is stored as well.
            switch (position) {
                case 0:
                    fragment = new WaitingPickupFragment();
                    break;
                case 1:
                    fragment = new WaitingDeliveryFragment();
                    break;
                case 2:
                    fragment = new DeliveredFragment();
                    break;
                case 3:
                    fragment = new AfterSalesOrderFragment();
                    break;
                default:
                    break;
            }

            mSavedFragment.put(position, fragment);
        }
        return fragment;
    }
}
