/*
 * Shows the driver's orders that are waiting for pickup in a pull-to-refresh list backed by
 * OrderVM. initViews builds the RecyclerView, its adapter and a StatusLayoutManager that wraps the
 * refresh layout, and registerListener relies on those views already existing. Refresh, load more
 * and taps on the error or empty layouts each call viewModel.getOrder, and the fetched orders come
 * back through getMldData, which appends them to the list. Other LiveData observers switch the
 * status layout, end the refresh and load-more animations and show phone numbers. Row taps open
 * the order detail, and row buttons request a contact number or open goods confirmation.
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
import com.bravira.express.business.driver.cargo.pickup.ConfirmGoodActivity;
import com.bravira.express.business.driver.order.adapter.WaitingPickupAdapter;
import com.bravira.express.business.driver.order.repository.OrderEntity;
import com.bravira.express.business.driver.order.viewModel.OrderVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.widget.TelPhoneDF;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class WaitingPickupFragment extends BaseFragment<OrderVM> {
    private SmartRefreshLayout srlOrder;
    private RecyclerView rlvOrder;
    private WaitingPickupAdapter waitingPickupAdapter;
    /**
     * Wraps srlOrder so that loading, empty and error layouts can take the list's place;
     * registerListener gives the error and empty layouts retry clicks.
     */
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_waiting_pickup, null, false);
        rlvOrder = view.findViewById(R.id.driver_waiting_pickup_rlvOrder);
        srlOrder = view.findViewById(R.id.driver_waiting_pickup_srlOrder);
        // Starts with no data, and rows arrive only through addData in the getMldData observer.
        waitingPickupAdapter = new WaitingPickupAdapter(null);

        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(waitingPickupAdapter);

        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();

        return view;
    }

    @Override
    protected void initData() {
        // Empties the backing list before the first request, so the page that arrives is appended
        // to an empty list.
        waitingPickupAdapter.getData().clear();
        viewModel.getOrder(0,true);
    }

    @Override
    protected void registerListener() {
        viewModel.getMldData().observe(this, new Observer<List<OrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<OrderEntity.DataBean> dataBeans) {
                // Appends rather than replaces, so each load-more page extends the list; onRefresh
                // clears the list first so that a fresh first page does not duplicate rows.
                waitingPickupAdapter.addData(dataBeans);
            }
        });

        //错误页面点击监听
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the loading layout before asking again, so the error or empty layout does
                // not stay on screen while the request runs.
                statusLayoutManager.showLoadingLayout();
                viewModel.getOrder(0,true);
            }
        });

        //空页面添加监听
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getOrder(0,true);
            }
        });

        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                // The view model maps the integer status to the layout that StatusLayoutManager
                // should show.
                viewModel.updateStatusLayout(statusLayoutManager, status);
            }
        });

        //加载更多的完成标志
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean hasMore) {
                // Null is ignored; true ends the load-more animation so another page can be
                // requested, and false marks the list as having no more data.
                if (hasMore == null)
                    return;
                if (hasMore)
                    srlOrder.finishLoadMore();
                else
                    srlOrder.setNoMoreData(true);
            }
        });

        viewModel.observePhone.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String phoneNum) {
                // A number is emitted after contactDispatcher or contactBusiness, and each one
                // opens TelPhoneDF.
                TelPhoneDF.show(getActivity(),phoneNum);
            }
        });
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bo) {
                // Ends the refresh animation for any emitted value, including null.
                srlOrder.finishRefresh();
            }
        });
        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This is the only request that passes false; its page is appended by the
                // getMldData observer.
                viewModel.getOrder(0,false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the no-more-data flag set by the finishLoadMore observer, so that load
                // more works again after a refresh; the list is then cleared and redrawn before
                // the new first page is requested.
                srlOrder.setNoMoreData(false);
                waitingPickupAdapter.getData().clear();
                waitingPickupAdapter.notifyDataSetChanged();
                viewModel.getOrder(0,true);
            }
        });

        waitingPickupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list directly.
                OrderEntity.DataBean dataBean = waitingPickupAdapter.getData().get(position);
                Intent intentDetail = new Intent(getActivity(), OrderDetailActivity.class);
                // Tells the detail screen it was opened from the waiting-pickup list, and passes
                // the order and goods ids it needs.
                intentDetail.putExtra(OrderDetailActivity.EXTRA_FROM, OrderDetailActivity.FROM_WAITING_PICKUP);
                intentDetail.putExtra(OrderDetailActivity.EXTRA_ORDER_NUMBER,dataBean.getOrderId());
                intentDetail.putExtra(OrderDetailActivity.EXTRA_GOODID,dataBean.getGoodsId());
                startActivity(intentDetail);
            }
        });

        waitingPickupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderEntity.DataBean dataBean = waitingPickupAdapter.getData().get(position);
                // The dispatcher number is looked up by goods id and the salesman number by order
                // id; both answers come back through observePhone.
                switch (view.getId()) {
                    case R.id.item_wp_tvTelDispatcher:
                        viewModel.contactDispatcher(dataBean.getGoodsId());
                        break;
                    case R.id.item_wp_tvTelSaleMan:
                        viewModel.contactBusiness(dataBean.getOrderId());
                        break;
                    case R.id.item_wp_tvArriveTransferStation:
                        ConfirmGoodActivity.jump(getActivity(),dataBean.getGoodsId());
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public OrderVM initViewModel() {
        // Creates the OrderVM that this fragment and its observers use.
        return createViewModel(this,OrderVM.class);
    }
}
