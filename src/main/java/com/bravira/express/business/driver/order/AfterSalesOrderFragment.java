/*
 * Lists the driver's after-sale orders in a pull-to-refresh, load-more list backed by OrderVM.
 * Every request asks for order state currentState, and the boolean argument is true for the first
 * load, refresh and retry, and false when the list loads more. Results arrive through getMldData
 * and are always appended, so the first load and the refresh clear the adapter before requesting.
 * Tapping a row opens its order detail, and tapping a child view inside a row opens the order's
 * after-sale records.
 */
package com.bravira.express.business.driver.order;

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
import com.bravira.express.business.driver.order.adapter.AfterSalesOrderAdapter;
import com.bravira.express.business.driver.order.repository.OrderEntity;
import com.bravira.express.business.driver.order.viewModel.OrderVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class AfterSalesOrderFragment extends BaseFragment<OrderVM> {
    private RecyclerView           rlvOrder;
    private SmartRefreshLayout     srlOrder;
    private AfterSalesOrderAdapter afterSalesOrderAdapter;
    private StatusLayoutManager    statusLayoutManager;
    /**
     * Order state sent with every getOrder call; as a static field it is shared by all instances
     * of this fragment.
     */
    private static int             currentState = 3;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  failedOrderView       = inflater.inflate(R.layout.fragment_driver_after_sales_order, null, false);
        rlvOrder = failedOrderView.findViewById(R.id.driver_after_sales_order_rlvOrder);
        srlOrder = failedOrderView.findViewById(R.id.driver_after_sales_order_srlOrder);
        afterSalesOrderAdapter = new AfterSalesOrderAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(afterSalesOrderAdapter);
        // The status layouts cover the refresh layout, so the loading, error and empty screens
        // replace the list while they are shown.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        return failedOrderView;
    }

    @Override
    protected void initData() {
        // Clearing first keeps the appending observer from adding this first page after stale
        // rows.
        afterSalesOrderAdapter.getData().clear();
        viewModel.getOrder(currentState, true);
    }

    @Override
    protected void registerListener() {
        // Child-view clicks open the after-sale records of the tapped order, passing its order id
        // under AfterSalesRecordActivity's extra key.
        afterSalesOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderEntity.DataBean dataBean = afterSalesOrderAdapter.getData().get(position);
                Intent   intent   = new Intent(getActivity(), AfterSalesRecordActivity.class);
                intent.putExtra(AfterSalesRecordActivity.EXTRA_ORDER_ID, dataBean.getOrderId());
                startActivity(intent);
            }
        });



        viewModel.getMldData().observe(this, new Observer<List<OrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<OrderEntity.DataBean> dataBeanList) {
                // Appends rather than replaces, so each loaded page is added below the earlier
                // pages.
                afterSalesOrderAdapter.addData(dataBeanList);
            }
        });

        // The error and empty layouts both show loading and request the first load again with the
        // same state.
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getOrder(currentState, true);
            }
        });

        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getOrder(currentState, true);
            }
        });


        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        // A true value ends the load-more animation, false marks that no more data exists so the
        // footer stops loading more, and null is ignored.
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    srlOrder.finishLoadMore();
                } else {
                    srlOrder.setNoMoreData(true);
                }
            }
        });

        // Any emission, whatever its value, ends the pull-to-refresh animation.
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                srlOrder.finishRefresh();
            }
        });


        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getOrder(currentState, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh turns load more back on after an earlier no-more-data state, empties and
                // redraws the list, and then requests the first load again.
                srlOrder.setNoMoreData(false);
                afterSalesOrderAdapter.getData().clear();
                afterSalesOrderAdapter.notifyDataSetChanged();
                viewModel.getOrder(currentState, true);
            }
        });


        // A row click opens OrderDetailActivity marked as coming from after-sale, passing the
        // order id under EXTRA_ORDER_NUMBER along with the goods id.
        afterSalesOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderEntity.DataBean  mdbEntity          = afterSalesOrderAdapter.getData().get(position);
                mdbEntity.getOrderNum();
                Intent    intent             = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.EXTRA_FROM, OrderDetailActivity.FROM_AFTER_SALE);
                intent.putExtra(OrderDetailActivity.EXTRA_ORDER_NUMBER, mdbEntity.getOrderId());
                intent.putExtra(OrderDetailActivity.EXTRA_GOODID, mdbEntity.getGoodsId());
                startActivity(intent);
            }
        });
    }

    @Override
    public OrderVM initViewModel() {
        return createViewModel(this, OrderVM.class);
    }
}
