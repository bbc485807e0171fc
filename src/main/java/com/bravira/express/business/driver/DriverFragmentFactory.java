/*
 * Creates the five driver pages on first request and returns the cached instance afterward, keyed
 * by position in a SparseArray. Position 0 is CeshiFragment, followed by the pickup, delivery,
 * order and my pages.
 */
package com.bravira.express.business.driver;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.bravira.express.business.driver.cargo.delivery.DeliveryFragment;
import com.bravira.express.business.driver.cargo.pickup.PickupFragment;
import com.bravira.express.business.driver.my.MyFragment;
import com.bravira.express.business.driver.order.OrderFragment;

public class DriverFragmentFactory {

    private SparseArray<Fragment> mSavedFragment = new SparseArray<>();


    public Fragment getFragment(int position) {
        // SparseArray.get returns null for a key it does not hold, which triggers creation.
        Fragment fragment = mSavedFragment.get(position);
        if (fragment == null) {

            switch (position) {
                case 0:
                    // Built with the no-argument constructor, so this fragment has no DATA
                    // argument.
                    fragment = new CeshiFragment();
                    break;
                case 1:
                    fragment = new PickupFragment();
                    break;
                case 2:
                    fragment = new DeliveryFragment();
                    break;
                case 3:
                    fragment = new OrderFragment();
                    break;

                case 4:
                    fragment = new MyFragment();
                    break;
            }

            // Positions outside 0 to 4 store and return null, and every later call for them misses
            // the cache again.
            mSavedFragment.put(position, fragment);

        }

        return fragment;
    }

}
