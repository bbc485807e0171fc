/*
 * Shows a pageable list of MerOrderEntity.DataBean rows, loaded through MerOrderVM.getOrder(4, 1,
 * ...), in a RecyclerView inside a pull-to-refresh layout, with a status layout for the loading,
 * error and empty states. initViews assigns every view field, so it must run before initData and
 * registerListener, which both use those fields. The view model emits each page to getMldData and
 * the observer appends it. That is why every full reload clears the adapter first. Tapping a row's
 * child views opens a detail, record or apply screen, each given the row's order id.
 */
package com.bravira.express.business.merchandiser.order;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.adapter.MerAfterSalesOrderAdapter;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class AfterSalesOrderFragment extends BaseFragment<MerOrderVM> {


    private SmartRefreshLayout srlOrder;
    private RecyclerView rlvOrder;
    /**
     * Wraps srlOrder, so the loading, error and empty layouts take the place of the whole refresh
     * area.
     */
    private StatusLayoutManager statusLayoutManager;
    //订单列表
    private MerAfterSalesOrderAdapter waitingPickupAdapter;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mer_for_schduling_order, null, false);
        rlvOrder = v.findViewById(R.id.mer_for_scheduling_rlvOrder);
        srlOrder = v.findViewById(R.id.scheduling_refresh);

        // Starts with no rows. Rows arrive only through addData in the getMldData observer.
        waitingPickupAdapter = new MerAfterSalesOrderAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(waitingPickupAdapter);
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        return v;
    }


    @Override
    protected void initData() {
        // The data observer appends rather than replaces, so without this clear a reload would
        // show the old rows followed by the new ones.
        waitingPickupAdapter.getData().clear();
        waitingPickupAdapter.notifyDataSetChanged();
        statusLayoutManager.showLoadingLayout();
        // The first load and pull-to-refresh pass true as the third argument, and load-more passes
        // false. Otherwise the three calls are identical.
        viewModel.getOrder(4, 1
                , true);
    }

    @Override
    protected void registerListener() {
        // Tapping either the error layout or the empty layout restarts the first load from
        // scratch.
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                initData();
            }

            @Override
            public void onEmptyClick() {
                initData();
            }
        });
        // The view model decides how each status value maps to a layout of statusLayoutManager.
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                viewModel.updateStatusLayout(statusLayoutManager, status);
            }
        });
        // A value of true ends the load-more animation. A value of false marks that there is no
        // more data, and that mark stays until onRefresh calls setNoMoreData(false). A null value
        // is ignored.
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean state) {
                if (state == null) {
                    return;
                }
                if (state) {
                    srlOrder.finishLoadMore();
                } else {
                    srlOrder.setNoMoreData(true);
                }
            }
        });
        // Any emitted value, including null, stops the refresh indicator.
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                srlOrder.finishRefresh();
            }
        });

        //刷新和加载点击事件
        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                viewModel.getOrder(4, 1
                        , false);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Clears the no-more-data mark first, so load-more works again after a refresh
                // that follows the last page.
                srlOrder.setNoMoreData(false);
                statusLayoutManager.showLoadingLayout();
                waitingPickupAdapter.getData().clear();
                waitingPickupAdapter.notifyDataSetChanged();
                viewModel.getOrder(4, 1
                        , true);
            }
        });
        // Each non-null emission is one batch of rows added to the end of the list.
        viewModel.getMldData().observe(this, new Observer<List<MerOrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MerOrderEntity.DataBean> list) {
                if (list == null) {
                    return;
                }
                waitingPickupAdapter.addData(list);
            }
        });
        //item点击事件
        waitingPickupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read by position before the switch, and every case uses only its
                // order id.
                MerOrderEntity.DataBean dataBean = waitingPickupAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.item_after_o_ll:
                        Intent intent = new Intent(getActivity(), MerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        //orderType 标示从售后订单跳转
                        bundle.putString("orderType", "afterO");
                        bundle.putString("orderId", dataBean.getOrderId());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    // The after-sales record screen gets the order id as a plain extra, without
                    // the orderType key that the detail screen receives.
                    case R.id.item_after_sales_order_tvRecord:
                        //跳转到售后记录页面
                        intent = new Intent(getActivity(), MerAfterSalesRecordActivity.class);
                        intent.putExtra("orderId", dataBean.getOrderId());
                        startActivity(intent);
                        break;
                    case R.id.had_apply_after_tv:
                        intent = new Intent(getActivity(), MerApplyAfterSalesActivity.class);
                        intent.putExtra("orderId", dataBean.getOrderId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }

}
