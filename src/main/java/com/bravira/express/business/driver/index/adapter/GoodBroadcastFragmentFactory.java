/*
 * Creates the two broadcast tab fragments lazily and caches each one by position in a SparseArray,
 * so repeated calls for a position return the same instance. Position 0 gives
 * PickupBroadcastFragment and 1 gives DeliveryBroadcastFragment, while any other position yields
 * null.
 */
package com.bravira.express.business.driver.index.adapter;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.bravira.express.business.driver.index.DeliveryBroadcastFragment;
import com.bravira.express.business.driver.index.PickupBroadcastFragment;

public class GoodBroadcastFragmentFactory {

    private SparseArray<Fragment> mSavedFragment = new SparseArray<>();

    public Fragment getFragment(int position) {
        Fragment fragment = mSavedFragment.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new PickupBroadcastFragment();
                    break;
                case 1:
                    fragment = new DeliveryBroadcastFragment();
                    break;
            }

            mSavedFragment.put(position, fragment);
        }

        return fragment;
    }
}
