/*
 * Shows a pull-to-refresh, paged list of completed merchandiser orders backed by MerOrderVM.
 * initViews builds the list and wraps the refresh layout in a StatusLayoutManager. initData clears
 * the list and requests a fresh first load, and registerListener wires the view model's LiveData
 * to the UI. Pages arrive through getMldData and are appended, while refreshObservable drives the
 * loading, empty and error layouts and the refresh footer. Tapping a row's child views opens the
 * order details or the after-sales application, or asks to confirm a delete.
 */
package com.bravira.express.business.merchandiser.order;

import android.app.Dialog;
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
import com.bravira.express.business.merchandiser.order.adapter.HadDoneOrderAdapter;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.util.RefreshPageManger;
import com.qiancihui.widget.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class HadDoneFragment extends BaseFragment<MerOrderVM> {
    private RecyclerView rlvOrder;
    private SmartRefreshLayout srlOrder;
    /**
     * Adapter for the completed orders. It starts with no data and in this class only grows
     * through addData, so every first-page path clears it first.
     */
    private HadDoneOrderAdapter waitingPickupAdapter;
    /**
     * Wraps srlOrder, so its loading, empty and error layouts take the place of the whole refresh
     * area.
     */
    private StatusLayoutManager statusLayoutManager;


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_mer_for_schduling_order, null, false);
        rlvOrder = view.findViewById(R.id.mer_for_scheduling_rlvOrder);
        srlOrder = view.findViewById(R.id.scheduling_refresh);
        waitingPickupAdapter = new HadDoneOrderAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(waitingPickupAdapter);
        // Built around srlOrder once that view is found; initData and the refresh listener both
        // need this field set before they run.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        return view;
    }

    @Override
    protected void initData() {
        // Results are appended rather than replaced, so the list is emptied before a first-page
        // fetch; without this a reload would show the old rows followed by the new ones. The error
        // and empty retry, and true values of remarkData and cancelData, also come through here.
        waitingPickupAdapter.getData().clear();
        waitingPickupAdapter.notifyDataSetChanged();
        // Clears any no-more-data state left by an earlier last page; otherwise the footer would
        // stay disabled after the reload.
        srlOrder.setNoMoreData(false);
        statusLayoutManager.showLoadingLayout();
        // The last argument is true here and on the pull-to-refresh path, which both clear the
        // list first, and false only from onLoadMore, which appends the next page.
        viewModel.getOrder(4,0,true);
    }

    @Override
    protected void registerListener() {
        // Tapping the error or empty layout retries with the same reset as the first load.
        RefreshPageManger.registerStatusListener(this, viewModel,
                statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
                    @Override
                    public void onErrorClick() {
                        initData();
                    }

                    @Override
                    public void onEmptyClick() {
                        initData();
                    }
                });
        // The view model posts layout states here and decides itself which layout to show.
        viewModel.refreshObservable
                .layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                viewModel
                        .updateStatusLayout(statusLayoutManager, status);
            }
        });
        viewModel.refreshObservable
                .finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean status) {

                // True ends the current load-more animation, false marks the list exhausted so the
                // footer stops offering more pages, and null is ignored.
                if (status == null) return;
                if (status) {
                    srlOrder
                            .finishLoadMore();
                } else {
                    srlOrder
                            .setNoMoreData(true);
                }
            }
        });

        viewModel.refreshObservable
                .finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean status) {
                // Any value, including null, just stops the pull-to-refresh animation.
                srlOrder
                        .finishRefresh();
            }
        });
        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches the next page without clearing; the result lands in the getMldData
                // observer below.
                viewModel.getOrder(4,0,false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same reset as initData, written out inline.
                srlOrder
                        .setNoMoreData(false);
                statusLayoutManager
                        .showLoadingLayout();
                waitingPickupAdapter
                        .getData().clear();
                waitingPickupAdapter.notifyDataSetChanged();
                viewModel.getOrder(4,0,true);
            }
        });
        viewModel.getMldData()
                .observe(this, new Observer<List<MerOrderEntity.DataBean>>() {
                    @Override
                    public void onChanged(@Nullable List<MerOrderEntity.DataBean> dataBeans) {
                        // Each delivered page is added after the rows already shown; null
                        // deliveries are skipped.
                        if (dataBeans == null) return;
                        waitingPickupAdapter.addData(dataBeans);
                    }
                });
        viewModel.remarkData
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        if (aBoolean == null) return;
                        // Only true reloads the list from the first page; false and null leave it
                        // as it is.
                        if (aBoolean) initData();
                    }
                });
        viewModel.cancelData
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        if (aBoolean == null) return;
                        if (aBoolean) initData();
                    }
                });
        waitingPickupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row, whose order id each branch passes on. Taps on other child views
                // fall through the switch and do nothing.
                MerOrderEntity.DataBean dataBean = waitingPickupAdapter.getItem(position);
                switch (view.getId()) {

                    case R.id.item_done_o_ll:
                        Intent toMerDetails = new Intent(getActivity(), MerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The details screen receives a type tag and the order id in a bundle,
                        // whereas the after-sales screen below gets the id as a single extra.
                        bundle.putString("orderType", "doneO");
                        bundle.putString("orderId", dataBean.getOrderId());
                        toMerDetails.putExtras(bundle);
                        startActivity(toMerDetails);
                        break;
                    case R.id.had_apply_after_tv:
                        Intent toAfterSales = new Intent(getActivity(), MerApplyAfterSalesActivity.class);
                        toAfterSales.putExtra("orderId", dataBean.getOrderId());
                        startActivity(toAfterSales);
                        break;

                    case R.id.item_delivery_tvTelDispatcher:
                        // Deletion waits for the user to confirm in a dialog.
                        toDeleteOrder(dataBean.getOrderId());
                        break;
                }
            }

        });

    }

    private void toDeleteOrder(String orderId) {
        // Confirm hands the captured order id to the view model; cancel does nothing here.
        new MessageDialog.Builder(getActivity())
                .setMessage("确定要删除该订单？")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        viewModel.deleteOrder(orderId);
                    }
                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show();
    }

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }
}
