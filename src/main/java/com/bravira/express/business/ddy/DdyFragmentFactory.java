/*
 * Creates the two ddy pages on first request and returns the same instance on later calls, caching
 * them by position in a HashMap.
 */
package com.bravira.express.business.ddy;

import android.support.v4.app.Fragment;

import com.bravira.express.business.merchandiser.FragmentFactory;
import com.bravira.express.business.merchandiser.index.IndexFragment;
import com.bravira.express.business.merchandiser.my.MyFragment;

import java.util.HashMap;

public class DdyFragmentFactory extends FragmentFactory {

    private HashMap<Integer, Fragment> mSavedFragment = new HashMap<>();

    @Override
    public Fragment getFragment(int position) {
        Fragment fragment = mSavedFragment.get(position);
        // Positions other than 0 and 1 leave fragment null. That null is stored and returned, and
        // the next call for that position misses the cache again and returns null.
        if (fragment == null) {

            switch (position) {
                case 0:
                    fragment = new IndexFragment();
                    break;
                case 1:
                    fragment = new MyFragment();
                    break;

            }

            // The cache keeps one fragment per position for the factory's lifetime.
            mSavedFragment.put(position, fragment);

        }

        return fragment;
    }
}
