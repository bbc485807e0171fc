/*
 * Shows the driver's orders for state 1 in a pull-to-refresh list with a status layout, following
 * the same flow as the delivered tab. initViews must run before registerListener, which uses the
 * list, adapter and status layout it creates. initData requests the first batch, results from
 * getMldData are appended, and refreshObservable drives the status views and ends the refresh or
 * load-more animations. Each row also has three buttons: one opens InputTransferStationActivity,
 * and two ask the view model for a contact number, which comes back through observePhone and is
 * shown by TelPhoneDF. Tapping the row itself opens OrderDetailActivity.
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
import com.bravira.express.business.driver.cargo.delivery.InputTransferStationActivity;
import com.bravira.express.business.driver.order.adapter.WaitingDeliveryAdapter;
import com.bravira.express.business.driver.order.repository.OrderEntity;
import com.bravira.express.business.driver.order.viewModel.OrderVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.widget.TelPhoneDF;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 待送货
 */
public class WaitingDeliveryFragment extends BaseFragment<OrderVM> {

    /**
     * The order state sent with every request from this tab; being static, it is shared by all
     * instances of this fragment.
     */
    private static int currentState = 1;
    private RecyclerView rlvOrder;
    private SmartRefreshLayout srlOrder;
    private WaitingDeliveryAdapter waitingDeliveryAdapter;
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_waiting_delivery, null, false);
        rlvOrder = view.findViewById(R.id.driver_waiting_delivery_rlvOrder);
        srlOrder = view.findViewById(R.id.driver_waiting_delivery_srlOrder);
        waitingDeliveryAdapter = new WaitingDeliveryAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(waitingDeliveryAdapter);

        // Wrapping srlOrder lets the status layout swap the list for its loading, empty or error
        // views.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();

        return view;
    }

    @Override
    protected void initData() {
        // The data observer appends, so the list is cleared first; without this, rows would repeat
        // if initData ran again.
        waitingDeliveryAdapter.getData().clear();
        viewModel.getOrder(currentState, true);
    }

    @Override
    protected void registerListener() {
        viewModel.getMldData().observe(this, new Observer<List<OrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<OrderEntity.DataBean> dataBeans) {
                // Each emission is added after the existing rows, so pages accumulate until a
                // refresh clears them.
                waitingDeliveryAdapter.addData(dataBeans);
            }
        });

        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                // Retry from the error or empty view repeats the initial request (true) after
                // showing the loading view.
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
                viewModel.updateStatusLayout(statusLayoutManager, state);
            }
        });
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isCanLoadMore) {
                // Null is ignored; true only ends the load-more spinner, while false sets
                // no-more-data so the footer stops loading until a refresh.
                if (isCanLoadMore == null) {
                    return;
                }
                if (isCanLoadMore) {
                    srlOrder.finishLoadMore();
                } else {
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
                viewModel.getOrder(currentState, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the end-of-data flag, then clears and redraws the list so new results are
                // not appended to stale rows.
                srlOrder.setNoMoreData(false);
                waitingDeliveryAdapter.getData().clear();
                waitingDeliveryAdapter.notifyDataSetChanged();
                viewModel.getOrder(currentState, true);
            }
        });
        waitingDeliveryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into the adapter's data.
                OrderEntity.DataBean dataBean = waitingDeliveryAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // FROM_WAITING_DELIVERY tells the detail screen which tab opened it.
                intent.putExtra(OrderDetailActivity.EXTRA_FROM, OrderDetailActivity.FROM_WAITING_DELIVERY);
                intent.putExtra(OrderDetailActivity.EXTRA_ORDER_NUMBER, dataBean.getOrderId());
                intent.putExtra(OrderDetailActivity.EXTRA_GOODID,dataBean.getGoodsId());
                startActivity(intent);
            }
        });
        waitingDeliveryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderEntity.DataBean dataBean = waitingDeliveryAdapter.getData().get(position);
                // The button is chosen by view id; clicks on any other child view do nothing.
                switch (view.getId()) {
                    case R.id.item_wd_tvArriveTransferStation:
                        // The transfer-station screen receives both the order id and the goods id
                        // of the clicked row.
                        InputTransferStationActivity.jump(getActivity(), dataBean.getOrderId(), dataBean.getGoodsId());
                        break;
                    case R.id.item_wd_tvTelDispatcher:
                        // The dispatcher lookup is keyed by goods id, while the salesman lookup
                        // below uses the order id.
                        viewModel.contactDispatcher(dataBean.getGoodsId());
                        break;
                    case R.id.item_wd_tvTelSaleMan:
                        viewModel.contactBusiness(dataBean.getOrderId());
                        break;
                    default:
                        break;
                }

            }
        });
        // Both contact buttons share this observer, so the dialog shows whichever number the view
        // model emitted last, with no record of which button asked.
        viewModel.observePhone.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String phone) {
                TelPhoneDF.show(getActivity(), phone);
            }
        });
    }

    @Override
    public OrderVM initViewModel() {
        return createViewModel(this, OrderVM.class);
    }
}
