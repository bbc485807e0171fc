/*
 * Shows a paged list of orders fetched with getOrder(3, 0, ...), and lets the user open an order,
 * call a driver or edit it. It follows the same cycle as the scheduling list: initViews builds the
 * list and the status layout, initData clears the adapter and requests the first page, and
 * registerListener connects view-model LiveData that appends pages and ends refresh and load-more.
 * Contacting a driver takes two steps: contactDriver asks the view model for drivers, and the
 * getDriverData observer opens a dialog whose chosen entry is passed to TelPhoneDF. There is no
 * event-bus subscription, so no code in this class reloads the list when an order changes
 * elsewhere.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.order.adapter.MerTransferAdapter;
import com.bravira.express.business.merchandiser.order.repository.ContactDriverEntity;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.business.merchandiser.placeorder.NotProtocolOrderActivity;
import com.bravira.express.business.merchandiser.placeorder.ProtocolOrderActivity;
import com.bravira.express.business.merchandiser.widget.dialog.ContactDriverDialog;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.util.RefreshPageManger;
import com.bravira.express.widget.TelPhoneDF;
import com.qiancihui.widget.base.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class ForTransferDeliveryOrderFragment extends BaseFragment<MerOrderVM> {

    private RecyclerView rlvOrder;
    private SmartRefreshLayout srlOrder;
    /**
     * Holds the rows on screen; it is cleared before each first-page request and appended to by
     * the getMldData observer.
     */
    private MerTransferAdapter waitingPickupAdapter;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mer_for_schduling_order, null, false);
        rlvOrder = ((RecyclerView) view.findViewById(R.id.mer_for_scheduling_rlvOrder));
        srlOrder = ((SmartRefreshLayout) view.findViewById(R.id.scheduling_refresh));
        // Starts with no data; rows come only from the getMldData observer.
        waitingPickupAdapter=  new MerTransferAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(waitingPickupAdapter);
        // Lets loading, error and empty views stand in for the refresh layout; updateStatusLayout
        // drives it from the view model's status codes.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        return view;
    }

    @Override
    protected void initData() {
        KLog.d("aaa_ForTransferDelivery_initData: " );
        // Clearing first matters because pages are only ever appended, never replaced.
        waitingPickupAdapter.getData().clear();
        waitingPickupAdapter.notifyDataSetChanged();
        statusLayoutManager.showLoadingLayout();
        // true asks for the first page, as onRefresh does; onLoadMore sends the same request with
        // false.
        viewModel.getOrder(3, 0, true);

    }

    @Override
    protected void registerListener() {
        // Error and empty taps retry through initData.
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
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager,integer);
            }
        });
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // A null value is ignored; true stops the load-more spinner, and false sets
                // no-more-data so the footer stops loading.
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
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
               // Ends the pull-down spinner for any value, null included.
               srlOrder.finishRefresh();
            }
        });
       srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
           @Override
           public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
               viewModel.getOrder(3, 0, false);
           }

           @Override
           public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               // Clearing no-more-data lets load-more work again after a list has reached its end;
               // this refresh also shows the loading layout while the first page loads.
               srlOrder.setNoMoreData(false);
               statusLayoutManager.showLoadingLayout();
               waitingPickupAdapter.getData().clear();
               waitingPickupAdapter.notifyDataSetChanged();
               viewModel.getOrder(3, 0, true);
           }
       });
        viewModel.getMldData().observe(this, new Observer<List<MerOrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MerOrderEntity.DataBean> dataBeans) {
                if (dataBeans == null){
                    return;
                }
                // Appends each delivered page after the rows already shown.
                waitingPickupAdapter.addData(dataBeans);
            }
        });
        viewModel.getDriverData().observe(this, new Observer<List<ContactDriverEntity>>() {
            @Override
            public void onChanged(@Nullable List<ContactDriverEntity> contactDriverEntities) {
                // Each non-null driver list opens a new selection dialog.
                if (contactDriverEntities ==null){
                    return;
                }
                toShowDrivers(contactDriverEntities);
            }
        });
        waitingPickupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MerOrderEntity.DataBean item = waitingPickupAdapter.getItem(position);
                switch (view.getId()){
                    // Tapping the row body opens the detail screen with order type "transO"; the
                    // scheduling list sends "changeO" to the same screen.
                    case R.id.item_trans_o_ll:
                        Intent intent = new Intent(getActivity(),MerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderType","transO");
                        bundle.putString("orderId",item.getOrderId());
                        bundle.putString("orderStatus",item.getUpdateType());
                        //orderType,orderId,orderStatus
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.im_contact_tv:
                        // Only requests the driver list; the dialog opens later, from the
                        // getDriverData observer.
                        viewModel.contactDriver(item.getOrderId());
                        break;
                    case R.id.im_edit_tv:
                        // Editing waits for the getOrderDetailsData observer below to deliver the
                        // details and open the editor.
                        viewModel.getOrderDetails(item.getOrderId());
                        break;
                }
            }
        });
        viewModel.getOrderDetailsData().observe(this, new Observer<OrderReportDetailsEntity>() {
            @Override
            public void onChanged(@Nullable OrderReportDetailsEntity orderReportDetailsEntity) {
                if (orderReportDetailsEntity==null){
                    return;
                }

                final Intent intent;
                // Status 0 opens NotProtocolOrderActivity and any other value opens
                // ProtocolOrderActivity; the entity goes along as the "orderBean" extra.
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
     * Lists the drivers in a centred dialog with a scale animation; picking one logs the selected
     * string and passes it to TelPhoneDF.show, and the cancel callback does nothing.
     */
    private void toShowDrivers(List<ContactDriverEntity> contactDriverEntities) {
        new ContactDriverDialog.Builder(getActivity())
                .setList(contactDriverEntities)
                .setListener(new ContactDriverDialog.OnListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String s) {
                        KLog.d("aaa_电话号码: "+s);
                        TelPhoneDF.show(getActivity(),s);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .show();
    }
}
