/*
 * Hosts a two-page ViewPager under a bottom navigation bar and keeps the two in sync in both
 * directions. Swiping fires onPageSelected, which highlights the matching menu item; tapping a
 * menu item moves the pager to that page without animation. initResource must run before
 * registerListener, because the listeners are attached to the views it looks up. Page indices must
 * match the order in which DdyFragmentFactory builds fragments: 0 is home, 1 is my.
 */
package com.bravira.express.business.ddy;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.bravira.express.R;
import com.bravira.express.lib_common.base.BaseActivity;

public class DDYMainActivity extends BaseActivity {
    private BottomNavigationView navigation;

    private ViewPager vpContent;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_ddy_main;
    }

    /**
     * Pager positions; any other position is ignored by every switch here.
     */
    private static final int INDEX_HOME = 0;
    private static final int INDEX_MY = 1;

    @Override
    public void initResource() {
        vpContent = findViewById(R.id.mer_vp_content);
        vpContent.setAdapter(new DdyViewPagerAdapter(getSupportFragmentManager()));
        // A limit of 5 exceeds the adapter's two pages, so both fragments stay alive when
        // switching between them.
        vpContent.setOffscreenPageLimit(5);

        navigation = findViewById(R.id.navigation);


    }


    @Override
    public void registerListener() {
        super.registerListener();
        // Only onPageSelected acts; the two scroll callbacks are left empty.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {

                    case INDEX_HOME:
                        navigation.setSelectedItemId(R.id.navigation_home);
                        break;
                    case INDEX_MY:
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

                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // Passing false jumps straight to the page instead of smooth scrolling.
                        vpContent.setCurrentItem(INDEX_HOME, false);
                        return true;
                    case R.id.navigation_my:
                        vpContent.setCurrentItem(INDEX_MY, false);
                        return true;
                }


                return false;
            }
        });


        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // -1 marks an item id outside the two known ones; for such an item false is
                // returned, which tells the bar not to show it as selected.
                int index = -1;
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        index = INDEX_HOME;
                        break;
                    case R.id.navigation_my:
                        index = INDEX_MY;
                        break;
                }
                if (index != -1) {
                    vpContent.setCurrentItem(index, false);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Empty; the activity itself requests no data.
     */
    @Override
    public void loadData() {
    }


}
