/*
 * Shows a paged list of cargo orders for one fixed order status and connects it to a CargoVM.
 * initViews builds the toolbar, the RecyclerView with its adapter, and a StatusLayoutManager
 * around the refresh layout. registerListener subscribes to the view model's LiveData and to user
 * events, and initData clears the list and asks for the first page. Query results are appended to
 * the adapter, while separate LiveData signals switch the status layout and end the refresh or
 * load-more animations. Row buttons open a transfer-station form or ask the view model for a phone
 * number, which is then shown in a dialog.
 */
package com.bravira.express.business.driver.cargo.delivery;

import android.arch.lifecycle.Observer;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.driver.cargo.CargoVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.widget.TelPhoneDF;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 货源列表页
 */
public class DeliveryFragment extends BaseFragment<CargoVM> {
    private WaitingDeliveryAdapter waitingDeliveryAdapter;
    private SmartRefreshLayout srlOrder;
    private RecyclerView rlvOrder;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Passed unchanged to every queryCargo call and never reassigned in this class.
     */
    private String orderStatus = "1";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_delivery, null);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar_header);
        toolbar.setNavigationIcon(null);
        TextView tvTitle = rootView.findViewById(R.id.toolbar_tvTitle);
        tvTitle.setText(getString(R.string.title_delivery));
        rlvOrder = rootView.findViewById(R.id.delivery_rlvGood);
        srlOrder = rootView.findViewById(R.id.delivery_srlOrder);

        // Starts with no rows; rows arrive only through the getMldData observer below.
        waitingDeliveryAdapter = new WaitingDeliveryAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvOrder.setAdapter(waitingDeliveryAdapter);

        // Wraps the refresh layout so the loading, empty and error views can take its place; its
        // empty and error views get retry click handlers in registerListener.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder)
                .build();
        return rootView;
    }

    @Override
    protected void initData() {
        // Clears old rows first, because the observer appends results, so a repeated initData
        // would otherwise stack the first page on top of stale data.
        waitingDeliveryAdapter.getData().clear();
        viewModel.queryCargo(true, orderStatus);
    }

    @Override
    protected void registerListener() {
        viewModel.getMldData().observe(this, new Observer<List<CargoEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<CargoEntity.DataBean> dataBeans) {
                // addData appends rather than replaces, so every path that reloads page one must
                // clear the adapter before querying.
                waitingDeliveryAdapter.addData(dataBeans);
                waitingDeliveryAdapter.notifyDataSetChanged();
            }
        });

        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view shows the loading view, then queries the first page
                // again; it does not clear existing rows.
                statusLayoutManager.showLoadingLayout();
                viewModel.queryCargo(true, orderStatus);
            }
        });

        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.queryCargo(true, orderStatus);
            }
        });

        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLoadMore) {
                // A null value is ignored. True only ends the load-more animation, so further
                // pages can still be requested. False marks that there is no more data, which
                // blocks load-more until onRefresh resets the flag.
                if (null == isLoadMore) return;
                if (isLoadMore) {
                    srlOrder.finishLoadMore();
                } else {
                    srlOrder.setNoMoreData(true);
                }
            }
        });

        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any emission ends the refresh animation, whatever its value.
                srlOrder.finishRefresh();
            }
        });


        viewModel.obserPhone().observe(this, new Observer<ContentValues>() {
            @Override
            public void onChanged(@Nullable ContentValues contentValues) {
                if (null == contentValues) return;
                // The number is always read under CargoVM.PHONE_BUSINESS, whichever contact
                // request on the row led to it.
                String phone = contentValues.getAsString(CargoVM.PHONE_BUSINESS);
                TelPhoneDF.show(getContext(), phone);
            }
        });

        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // False asks for the next page, while every other query here passes true to start
                // again from the first page.
                viewModel.queryCargo(false, orderStatus);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the no-more-data flag so load-more works again, and empties the list
                // before re-querying so page one is not appended to the old rows.
                srlOrder.setNoMoreData(false);
                waitingDeliveryAdapter.getData().clear();
                waitingDeliveryAdapter.notifyDataSetChanged();
                viewModel.queryCargo(true, orderStatus);
            }
        });

        waitingDeliveryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so it matches the row only
                // while the list is not cleared between the tap and this lookup.
                CargoEntity.DataBean dataBean = waitingDeliveryAdapter.getData().get(position);
                String orderId, goodId;
                switch (view.getId()) {
                    case R.id.item_wd_tvArriveTransferStation://填写中转站
                        orderId = dataBean.getOrderId();
                        goodId = dataBean.getGoodsId();
                        InputTransferStationActivity.jump(getActivity(), orderId, goodId);
                        break;
                    case R.id.item_wd_tvTelDispatcher://联系调度
                        // The dispatcher request is passed the goods id, while the salesman
                        // request below is passed the order id.
                        orderId = dataBean.getGoodsId();
                        viewModel.contactDispatcher(orderId);
                        break;
                    case R.id.item_wd_tvTelSaleMan://联系业务员
                        orderId = dataBean.getOrderId();
                        viewModel.contactBusiness(orderId);
                        break;
                }
            }
        });

    }

    @Override
    public CargoVM initViewModel() {
        return createViewModel(this, CargoVM.class);
    }
}
