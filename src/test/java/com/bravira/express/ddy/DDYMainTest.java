/*
 * Checks that the DDY home has two pages and that its ViewPager and BottomNavigationView follow
 * each other both ways. The test logs in and builds WelcomeActivity, then follows the activity it
 * starts, so the home is reached the way this account would reach it rather than built directly.
 */
package com.bravira.express.ddy;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.WelcomeActivity;
import com.bravira.express.business.ddy.DDYMainActivity;
import com.bravira.express.business.merchandiser.index.IndexFragment;
import com.bravira.express.business.merchandiser.my.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The DDY home: two tabs, pager and bottom navigation in step. */
public class DDYMainTest extends AppTestCase {

    @Test
    public void pagerAndBottomNavigationMoveTogether() {
        loginAs("13800000003");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        DDYMainActivity home = follow(DDYMainActivity.class);
        ViewPager pager = home.findViewById(R.id.mer_vp_content);
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The home starts on page 0, and that page is an IndexFragment.
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof IndexFragment);

        // Clicking the my item moves the pager to page 1, which hosts a MyFragment.
        home.findViewById(R.id.navigation_my).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof MyFragment);

        // Moving the pager directly must update the selected navigation item, the reverse of the
        // click above.
        pager.setCurrentItem(0);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        pager.setCurrentItem(1);
        assertEquals(R.id.navigation_my, navigation.getSelectedItemId());
    }
}
