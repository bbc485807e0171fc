/*
 * Shows a paged list of orders fetched through MerOrderVM with getOrder(1, 0, ...), and lets the
 * user open, cancel or edit each one. initViews builds the list and the status layout, and
 * subscribes to order-update events on RxBus. initData clears the list and asks for the first
 * page. registerListener connects LiveData observers that append pages, drive the status layout
 * and end the pull-to-refresh and load-more gestures. A cancel or remark result, an "orderUpdate"
 * bus event, or a tap on the error or empty view each go back through initData, so the list is
 * rebuilt from scratch. Editing first fetches the order's details, then opens one of two order
 * activities chosen by agreement type.
 */
package com.bravira.express.business.merchandiser.order;

import android.app.Dialog;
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
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.order.adapter.SchedulingAdapter;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.business.merchandiser.placeorder.NotProtocolOrderActivity;
import com.bravira.express.business.merchandiser.placeorder.ProtocolOrderActivity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.OrderUpdateEvent;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.util.RefreshPageManger;
import com.bravira.express.util.RxBus;
import com.qiancihui.widget.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class ForSchedulingOrderFragment extends BaseFragment<MerOrderVM> {

    private RecyclerView rlvOrder;
    private SmartRefreshLayout srlOrder;
    /**
     * Holds the rows on screen: getData() is cleared before each first-page request, and addData
     * appends each page the view model delivers.
     */
    private SchedulingAdapter waitingPickupAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Owns the RxBus subscription made in initViews, so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mer_for_schduling_order, null, false);
        rlvOrder = ((RecyclerView) view.findViewById(R.id.mer_for_scheduling_rlvOrder));
        srlOrder = ((SmartRefreshLayout) view.findViewById(R.id.scheduling_refresh));
        // Starts with no data; rows arrive only through the getMldData observer.
        waitingPickupAdapter = new SchedulingAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(waitingPickupAdapter);
        // Wraps the refresh layout so that loading, error and empty views can stand in for it;
        // showLoadingLayout and updateStatusLayout both act on this one instance.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        // Must exist before the subscription below, because RxJava calls onSubscribe during
        // subscribe and the disposable is added here at once.
        compositeDisposable = new CompositeDisposable();
        // Reload the list whenever an order is updated elsewhere
        RxBus.getInstance().toObservable(OrderUpdateEvent.class).subscribe(new Observer<OrderUpdateEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(OrderUpdateEvent orderUpdateEvent) {
                // Only the "orderUpdate" message reloads the list; any other OrderUpdateEvent is
                // ignored.
                if ("orderUpdate".equals(orderUpdateEvent.getMsg())) {
                    initData();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return view;
    }

    @Override
    protected void initData() {
        // Clearing first matters because the getMldData observer only appends; without it a reload
        // would leave the old rows above the new first page.
        waitingPickupAdapter.getData().clear();
        waitingPickupAdapter.notifyDataSetChanged();
        // Turns load-more back on, since a finishLoadMore value of false switches it off once the
        // last page has arrived.
        srlOrder.setNoMoreData(false);
        statusLayoutManager.showLoadingLayout();
        // true marks a first-page load, as in onRefresh; onLoadMore sends the same first two
        // arguments with false.
        viewModel.getOrder(1, 0, true);

    }

    @Override
    protected void registerListener() {
        // Taps on the error or empty view retry by running initData again.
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
        viewModel.refreshObservable.layoutStatus.observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // The view model maps each status code onto statusLayoutManager.
                viewModel.updateStatusLayout(statusLayoutManager,integer);
            }
        });
        viewModel.refreshObservable.finishLoadMore.observe(this, new android.arch.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // A null value carries no result and is skipped; true ends the current load-more
                // spinner, and false marks the list as fully loaded so the footer stops asking for
                // more.
                if (b == null){
                    return;
                }
                if (b){
                    srlOrder.finishLoadMore();
                }else {
                    srlOrder.setNoMoreData(true);
                }
            }
        });
        viewModel.refreshObservable.finishRefreshing.observe(this, new android.arch.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
               // Ends the pull-down spinner for any value, null included.
               srlOrder.finishRefresh();
            }
        });
       srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
           @Override
           public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
               viewModel.getOrder(1, 0, false);
           }

           @Override
           public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               // Same reset as initData, except that the status layout is not switched to loading,
               // so the list stays in view while the refresh header spins.
               srlOrder.setNoMoreData(false);
               waitingPickupAdapter.getData().clear();
               waitingPickupAdapter.notifyDataSetChanged();
               viewModel.getOrder(1, 0, true);
           }
       });
        viewModel.getMldData().observe(this, new android.arch.lifecycle.Observer<List<MerOrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MerOrderEntity.DataBean> dataBeans) {
                if (dataBeans == null){
                    return;
                }
                // Appends rather than replaces, so each page lands after the earlier ones; a fresh
                // list relies on the clears in initData and onRefresh.
                waitingPickupAdapter.addData(dataBeans);
            }
        });
        viewModel.remarkData.observe(this, new android.arch.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any non-null remark result, true or false, reloads the whole list.
                if (aBoolean == null){
                    return;
                }
                initData();
            }
        });
        viewModel.cancelData.observe(this, new android.arch.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any non-null cancel result, false included, reloads the whole list.
                if (aBoolean == null){
                    return;
                }
                initData();
            }
        });
        waitingPickupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MerOrderEntity.DataBean item = waitingPickupAdapter.getItem(position);
                switch (view.getId()){
                    // Tapping the row body opens the order detail screen with order type
                    // "changeO"; the transfer list sends "transO" to the same screen.
                    case R.id.mer_item_order_d:
                        Intent intent = new Intent(getActivity(),MerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderType","changeO");
                        bundle.putString("orderId",item.getOrderId());
                        bundle.putString("orderStatus",item.getUpdateType());
                        //orderType,orderId,orderStatus
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.im_cancel_tv:
                        // Cancelling goes through a confirm dialog; the list reloads once
                        // cancelData reports back.
                        toShowCancelDialog(item.getOrderId());
                        break;
                    case R.id.im_edit_tv:
                        // No screen opens here: this only requests the details, and the
                        // getOrderDetailsData observer opens the editor when they arrive.
                        viewModel.getOrderDetails(item.getOrderId());
                        break;
                }
            }
        });
        viewModel.getOrderDetailsData().observe(this, new android.arch.lifecycle.Observer<OrderReportDetailsEntity>() {
            @Override
            public void onChanged(@Nullable OrderReportDetailsEntity orderReportDetailsEntity) {
                if (orderReportDetailsEntity==null){
                    return;
                }


                final Intent intent;
                // Status 0 opens NotProtocolOrderActivity and any other value, for example 1,
                // opens ProtocolOrderActivity; both get the whole details entity as the
                // "orderBean" extra.
                if (orderReportDetailsEntity.getAgreementTypeStatus()==0){
                    intent = new Intent(getActivity(),NotProtocolOrderActivity.class);
                }else {
                    intent = new Intent(getActivity(),ProtocolOrderActivity.class);
                }
                intent.putExtra("orderBean",orderReportDetailsEntity);
                startActivity(intent);
            }
        });
    }
    /**
     * Asks for confirmation for one order: only the confirm button calls cancelOrder, and the
     * cancel callback does nothing.
     */
    private void toShowCancelDialog(final String orderId) {
        new MessageDialog.Builder(getActivity())
                .setMessage("确定要取消该订单？")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        viewModel.cancelOrder(orderId);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends the RxBus subscription, so a destroyed fragment no longer runs initData
        // on later order updates; the null check covers a fragment destroyed before initViews ran.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }
}
