/*
 * Builds the merchandiser order screen: a toolbar with a search menu above a tab strip and a
 * ViewPager of six order-state pages. initData makes the six tab titles, passes them to
 * MerOrderVpAdapter with the child fragment manager, and binds SmartTabLayout to the pager.
 * registerListener opens OrderSearchActivity from the toolbar menu.
 */
package com.bravira.express.business.merchandiser.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.adapter.MerOrderVpAdapter;
import com.bravira.express.lib_common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 订单列表
 */
public class OrderFragment extends BaseFragment {

    private ViewPager vpContent;
    private SmartTabLayout tabOrderType;
    private Toolbar toolbar;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merser_order, null, false);
        toolbar = view.findViewById(R.id.toolbar_header);
        toolbar.setNavigationIcon(null);
        ((TextView)view.findViewById(R.id.toolbar_tvTitle)).setText(getString(R.string.title_order));
        toolbar.inflateMenu(R.menu.menu_merser_order_search);
        vpContent = view.findViewById(R.id.mer_order_vpContent);
        tabOrderType = view.findViewById(R.id.mer_order_tabOrderType);
        return view;
    }

    @Override
    protected void initData() {
        // The title order matches the position numbers in MerOrderFragmentFactory, from
        // for_scheduling at 0 to not_gather_order at 5.
        List<String> orderTypeList = new ArrayList<>();
        orderTypeList.add(getString(R.string.for_scheduling));
        orderTypeList.add(getString(R.string.for_pickup));
        orderTypeList.add(getString(R.string.for_transfer_delivery));
        orderTypeList.add(getString(R.string.had_done));
        orderTypeList.add(getString(R.string.after_sales_order));
        orderTypeList.add(getString(R.string.not_gather_order));
        // The child fragment manager is used because the pages are nested inside this fragment.
        MerOrderVpAdapter vpAdapter = new MerOrderVpAdapter(getChildFragmentManager(), orderTypeList);
        vpContent.setAdapter(vpAdapter);
        // With six pages, a limit of 6 keeps every created page alive, so switching tabs does not
        // destroy a list and load it again.
        vpContent.setOffscreenPageLimit(6);
        // This must follow setAdapter, since SmartTabLayout builds its tabs from the pager's
        // adapter titles.
        tabOrderType.setViewPager(vpContent);
    }

    @Override
    protected void registerListener() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_mer_search:
                        startActivity(new Intent(getContext(), OrderSearchActivity.class));
                        break;
                }
                // Returning false reports the click as not consumed, but the search screen has
                // already been started by then.
                return false;
            }
        });
    }
}
