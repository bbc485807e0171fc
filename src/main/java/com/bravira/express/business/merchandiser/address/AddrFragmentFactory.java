/*
 * Hands out one fragment per page position and caches it in mSavedFragment, so repeat calls for a
 * position return the same instance. Position 0 yields an IndexFragment and position 1 an
 * InquiryFragment.
 */
package com.bravira.express.business.merchandiser.address;

import android.support.v4.app.Fragment;

import com.bravira.express.business.merchandiser.FragmentFactory;
import com.bravira.express.business.merchandiser.index.IndexFragment;
import com.bravira.express.business.merchandiser.inquiry.InquiryFragment;

import java.util.HashMap;

public class AddrFragmentFactory extends FragmentFactory{
    private HashMap<Integer,Fragment> mSavedFragment = new HashMap<>();

    @Override
    public Fragment getFragment(int position) {
        Fragment fragment = mSavedFragment.get(position);
        if(fragment == null){
            switch (position){
                case 0:
                    fragment = new IndexFragment();
                    break;
                case 1:
                    fragment = new InquiryFragment();
                    break;
            }
            // Any other position leaves fragment null, and that null is stored and returned on
            // each call.
            mSavedFragment.put(position, fragment);
        }
        return fragment;
    }
}
