/*
 * Shows the address book as two swipeable tabs, one fragment for loading addresses and one for
 * receiving addresses. All work happens in initResource, which builds the pager adapter from the
 * two fragment classes and binds the tab strip to the pager; the other lifecycle hooks and onClick
 * do nothing here.
 */
package com.bravira.express.business.merchandiser.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.PutAddressFrg;
import com.bravira.express.business.merchandiser.address.ReceiveAddressFrg;
import com.bravira.express.business.merchandiser.my.viewModel.MyAddressVM;

/**
 * description: 我的地址簿
 */
public class MyAddressBooksActivity extends ToolbarActivity<MyAddressVM> implements View
        .OnClickListener {

    private SmartTabLayout ywy_address_smarttablayout;
    private ViewPager ywy_address_viewpager;

    @Override
    public String activityTitle() {
        return getString(R.string.my_address_book);
    }

    @Override
    public void initResource() {
        ywy_address_smarttablayout = findViewById(R.id.ywy_address_smarttablayout);
        ywy_address_viewpager = findViewById(R.id.ywy_address_viewpager);
        // Tab order follows the add calls, with loading addresses first and receiving second. The
        // fragments are created from their classes, so each needs a no-argument constructor.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("装货地址", PutAddressFrg.class)
                .add("收货地址", ReceiveAddressFrg.class)
                .create());
        ywy_address_viewpager.setAdapter(adapter);
        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter.
        ywy_address_smarttablayout.setViewPager(ywy_address_viewpager);
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public MyAddressVM initViewModel() {
        return createViewModel(this, MyAddressVM.class);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_address_books;
    }

    @Override
    public void onClick(View v) {

    }
}
