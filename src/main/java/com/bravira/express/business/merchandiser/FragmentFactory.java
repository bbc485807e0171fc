/*
 * Abstract source of the Fragment to show at a given ViewPager position.
 */
package com.bravira.express.business.merchandiser;

import android.support.v4.app.Fragment;

/**
 * ViewPager 各页 Fragment 的提供者
 */
public abstract class FragmentFactory {

    public abstract Fragment getFragment(int position);
}
