/*
 * Hosts the driver's five tab pages in a ViewPager and keeps that pager in step with a bottom
 * navigation bar. initResource attaches a DriverVPAdapter. loadData may jump to the page index
 * passed in EXTRA_TO_SHOW. registerListener wires up two-way syncing: a swipe selects the matching
 * menu item, and a menu tap switches the page without animation. loadData and registerListener
 * both use the views that initResource looks up, so initResource has to run first. Each resume
 * clears the stored unread-badge count.
 */
package com.bravira.express.business.driver;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.bravira.express.R;
import com.bravira.express.lib_common.base.BaseActivity;
import com.bravira.express.lib_common.utils.SPUtils;
import com.bravira.express.util.badgeNumber.BadgeNumberManager;

public class DriverMainActivity extends BaseActivity {
    public static String EXTRA_TO_SHOW = "extra_to_show";
    /**
     * These page positions are shared by the intent extra and the menu mapping, and they must
     * match the order in which DriverFragmentFactory builds pages for DriverVPAdapter.
     */
    public static final int INDEX_HOME = 0;
    public static final int INDEX_PICKUP = 1;
    public static final int INDEX_DELIVERY = 2;
    public static final int INDEX_ORDER = 3;
    public static final int INDEX_MY = 4;
    private ViewPager vpContent;
    private BottomNavigationView navigation;
    private long mExitTime; //退出时间


    @Override
    protected void onResume() {
        super.onResume();
        //清除消息数量
        SPUtils.put(this, "badgeNumber", "0");
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi"))
            BadgeNumberManager.from(this).setBadgeNumber(0);
    }

    @Override
    public void initResource() {
        vpContent = findViewById(R.id.driver_main_vp_content);
        vpContent.setAdapter(new DriverVPAdapter(getSupportFragmentManager()));
        // With a limit of 5 and only 5 pages, every tab's fragment stays alive, so switching tabs
        // does not rebuild them.
        vpContent.setOffscreenPageLimit(5);
        navigation = findViewById(R.id.driver_main_navigation);
    }

    @Override
    public void loadData() {
        if (getIntent() != null) {
            // -1 is the default when the extra is absent, and the pager then stays on its first
            // page. Any other value, for example INDEX_ORDER (3), opens that tab directly without
            // the slide animation.
            if (getIntent().getIntExtra(EXTRA_TO_SHOW, -1) != -1) {
                int index = getIntent().getIntExtra(EXTRA_TO_SHOW, -1);
                vpContent.setCurrentItem(index, false);
            }
        }
    }


    @Override
    public void registerListener() {
        super.registerListener();
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions map to menu items in INDEX_* order. setSelectedItemId triggers the
                // item listener below, and its setCurrentItem then targets the page that is
                // already shown.
                switch (position) {
                    case 0:
                        navigation.setSelectedItemId(R.id.navigation_home);
                        break;
                    case 1:
                        navigation.setSelectedItemId(R.id.navigation_pickup);
                        break;
                    case 2:
                        navigation.setSelectedItemId(R.id.navigation_delivery);
                        break;
                    case 3:
                        navigation.setSelectedItemId(R.id.navigation_order);
                        break;
                    case 4:
                        navigation.setSelectedItemId(R.id.navigation_my);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // -1 marks a menu id this switch does not know. Returning false for it tells
                // BottomNavigationView not to show that item as selected.
                int targetIndex = -1;
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        targetIndex = INDEX_HOME;
                        break;
                    case R.id.navigation_delivery:
                        targetIndex = INDEX_DELIVERY;
                        break;
                    case R.id.navigation_pickup:
                        targetIndex = INDEX_PICKUP;
                        break;
                    case R.id.navigation_order:
                        targetIndex = INDEX_ORDER;
                        break;
                    case R.id.navigation_my:
                        targetIndex = INDEX_MY;
                        break;
                }
                if (targetIndex != -1) {
                    vpContent.setCurrentItem(targetIndex, false);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_driver_main;
    }
}
