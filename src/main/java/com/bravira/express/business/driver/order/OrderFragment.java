/*
 * Top-level order screen that hosts the order tabs in a ViewPager with a SmartTabLayout strip.
 * initViews sets the toolbar title, removes the navigation icon and finds the views; initData
 * builds the tab titles and hands them to OrderChildVpAdapter. It has no listeners of its own.
 */
package com.bravira.express.business.driver.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.adapter.OrderChildVpAdapter;
import com.bravira.express.lib_common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理：待揽货，待送货，已签收，售后单
 */
public class OrderFragment extends BaseFragment {

    private Toolbar toolbar;
    private ViewPager vpContent;
    private SmartTabLayout tabOrderType;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_order, null, false);
        ((TextView)view.findViewById(R.id.toolbar_tvTitle)).setText(R.string.title_order);
        toolbar = view.findViewById(R.id.toolbar_header);
        // Removes the navigation icon, so the toolbar shows no back arrow on this top-level
        // screen.
        toolbar.setNavigationIcon(null);
        vpContent = view.findViewById(R.id.driver_order_vpContent);
        // With four tabs, a limit of 4 keeps all three other pages alive, so switching tabs does
        // not rebuild them.
        vpContent.setOffscreenPageLimit(4);
        tabOrderType = view.findViewById(R.id.driver_order_tabOrderType);

        return view;
    }

    @Override
    protected void initData() {
        // The order of this list is the left-to-right order of the tabs.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.waiting_pick_up));
        tabTitles.add(getString(R.string.waiting_delivery));
        tabTitles.add(getString(R.string.delivered));
        tabTitles.add(getString(R.string.after_sales_order));
        OrderChildVpAdapter vpAdapter = new OrderChildVpAdapter(getChildFragmentManager(), tabTitles);
        vpContent.setAdapter(vpAdapter);
        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter.
        tabOrderType.setViewPager(vpContent);
    }

    @Override
    protected void registerListener() {

    }
}
