/*
 * Merchant main screen: a five-page ViewPager and a bottom navigation bar kept in step, with pages
 * built by MerFragmentFactory. Page position and menu item are linked only through NAV_IDS, whose
 * order must match the INDEX_ constants. A static ViewPager reference lets the nested JumpReceiver
 * switch to the order page from a broadcast.
 */
package com.bravira.express.business.merchandiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.bravira.express.R;
import com.bravira.express.lib_common.base.BaseActivity;

/**
 * 商户首页：五页 ViewPager 与底部导航互相同步
 */
public class MerchandiserMainActivity extends BaseActivity {
    public static final int INDEX_HOME = 0;
    public static final int INDEX_INQUIRY = 1;
    public static final int INDEX_PLACE_ORDER = 2;
    public static final int INDEX_ORDER = 3;
    public static final int INDEX_MY = 4;
    /**
     * Entry i is the menu item for page i; the adapter's page count comes from its length.
     */
    private static final int[] NAV_IDS = {R.id.navigation_home, R.id.navigation_inquiry,
            R.id.navigation_place_order, R.id.navigation_order, R.id.navigation_my};

    /**
     * JumpReceiver 由下单成功页创建，通过它切换到订单页
     */
    private static ViewPager vpContent;
    private BottomNavigationView navigation;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_merchandiser_main;
    }

    @Override
    public void initResource() {
        final MerFragmentFactory factory = new MerFragmentFactory();
        // Written to the static field, so the newest activity instance replaces any earlier one's
        // pager.
        vpContent = findViewById(R.id.mer_vp_content);
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return factory.getFragment(position);
            }

            @Override
            public int getCount() {
                return NAV_IDS.length;
            }
        });
        // A limit of 5 covers the four other pages, so all five pages stay alive.
        vpContent.setOffscreenPageLimit(NAV_IDS.length);
        navigation = findViewById(R.id.navigation);
    }

    @Override
    public void registerListener() {
        super.registerListener();
        // Relies on initResource having set vpContent and navigation.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the item calls the navigation listener, which sets the same page
                // again; ViewPager ignores a jump to the page already shown, so the loop ends.
                navigation.setSelectedItemId(NAV_IDS[position]);
            }
        });

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                for (int i = 0; i < NAV_IDS.length; i++) {
                    if (NAV_IDS[i] == item.getItemId()) {
                        vpContent.setCurrentItem(i, false);
                        return true;
                    }
                }
                // An unknown item id is rejected and the menu selection stays as it was.
                return false;
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points at this activity's pager, so a newer instance's
        // pager is kept.
        if (vpContent != null && vpContent.getContext() == this) {
            vpContent = null;
        }
    }

    /**
     * 收到 "jumpOrder" 广播时切到订单页
     */
    public static class JumpReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("jumpOrder".equals(intent.getAction()) && vpContent != null) {
                vpContent.setCurrentItem(INDEX_ORDER, false);
            }
        }
    }
}
