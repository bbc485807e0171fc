/*
 * Shows the driver's orders for state 2 in a pull-to-refresh list wrapped by a status layout.
 * initViews builds the list, adapter and status layout, and registerListener uses them, so
 * initViews must run first. initData asks the shared OrderVM for the first batch, and every result
 * from getMldData is appended to the adapter. The view model's refreshObservable streams then
 * switch the loading, empty and error screens and end the refresh or load-more animations. Tapping
 * a row opens OrderDetailActivity with that row's order and goods ids.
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
import com.bravira.express.business.driver.order.adapter.DeliveredAdapter;
import com.bravira.express.business.driver.order.repository.OrderEntity;
import com.bravira.express.business.driver.order.viewModel.OrderVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 已签收
 */
public class DeliveredFragment extends BaseFragment<OrderVM> {
    /**
     * The order state sent with every request from this tab; being static, it is shared by all
     * instances of this fragment.
     */
    private static int currentState = 2;
    private RecyclerView rlvOrder;
    private SmartRefreshLayout srlOrder;
    private DeliveredAdapter deliveredAdapter;
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes have no parent to build
        // LayoutParams from.
        View view = inflater.inflate(R.layout.fragment_driver_delivered, null, false);

        rlvOrder = view.findViewById(R.id.driver_delivered_rlvOrder);
        srlOrder = view.findViewById(R.id.driver_delivered_srlOrder);
        // The adapter starts with no rows; rows arrive only through addData in the data observer.
        deliveredAdapter = new DeliveredAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(deliveredAdapter);

        // Wrapping srlOrder lets the status layout swap the refresh list for its loading, empty or
        // error views.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();

        return view;
    }

    @Override
    protected void initData() {
        // The data observer appends rather than replaces, so the list is emptied first; without
        // this, a second run of initData would duplicate rows.
        deliveredAdapter.getData().clear();
        viewModel.getOrder(currentState, true);
    }

    @Override
    protected void registerListener() {
        // Each emission is appended, so successive pages build up one list; only the refresh path
        // and initData clear it.
        viewModel.getMldData().observe(this, new Observer<List<OrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<OrderEntity.DataBean> dataBeans) {
                deliveredAdapter.addData(dataBeans);
            }
        });

        // Retrying from the error or empty screen repeats the initial request (true) after showing
        // the loading view.
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getOrder(currentState, true);
            }
        });
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getOrder(currentState, true);
            }
        });
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                // The integer's meaning is left to the view model, which picks which status view
                // to show.
                viewModel.updateStatusLayout(statusLayoutManager, state);
            }
        });
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isCanLoadMore) {
                // A null value is ignored, so neither footer state changes.
                if (isCanLoadMore == null) {
                    return;
                }
                if (isCanLoadMore) {
                    srlOrder.finishLoadMore();
                } else {
                    // False marks the end of the data, so the footer stops offering load-more
                    // until onRefresh resets it.
                    srlOrder.setNoMoreData(true);
                }
            }
        });
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean twinklingRefreshedData) {
                // Any emitted value, even null, ends the pull-to-refresh animation.
                srlOrder.finishRefresh();
            }
        });
        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // False is the load-more request, adding to the rows already shown.
                viewModel.getOrder(currentState, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the end-of-data flag so load-more works again after a refresh.
                srlOrder.setNoMoreData(false);
                deliveredAdapter.getData().clear();
                // The adapter is told about the clear before the new request, so old rows vanish
                // instead of staying until new data is appended.
                deliveredAdapter.notifyDataSetChanged();
                viewModel.getOrder(currentState, true);
            }
        });
        deliveredAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into the adapter's data list.
                OrderEntity.DataBean dataBean = deliveredAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // FROM_DELIVERED tells the detail screen which tab opened it.
                intent.putExtra(OrderDetailActivity.EXTRA_FROM, OrderDetailActivity.FROM_DELIVERED);
                intent.putExtra(OrderDetailActivity.EXTRA_ORDER_NUMBER, dataBean.getOrderId());
                intent.putExtra(OrderDetailActivity.EXTRA_GOODID,dataBean.getGoodsId());
                startActivity(intent);
            }
        });
    }

    @Override
    public OrderVM initViewModel() {
        return createViewModel(this, OrderVM.class);
    }
}
