/*
 * Shows a pageable list of orders, loaded through MerOrderVM.getOrder(2, 0, ...), with the same
 * refresh, load-more and status-layout wiring as the sibling order lists. Each row also offers
 * actions that run in two steps. Cancel asks for confirmation before calling cancelOrder. Contact
 * requests a driver list and shows it in a picker once getDriverData emits. Edit requests order
 * details, and the details observer opens the matching form. Results from the cancel and remark
 * requests reload the whole list through initData, which clears the adapter because the data
 * observer only appends.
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
import com.bravira.express.business.merchandiser.order.adapter.MerPickupAdapter;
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
import com.qiancihui.widget.MessageDialog;
import com.qiancihui.widget.base.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class ForPickupOrderFragment extends BaseFragment<MerOrderVM> {


    private SmartRefreshLayout srlOrder;
    private RecyclerView rlvOrder;
    private StatusLayoutManager statusLayoutManager;
    //订单列表
    private MerPickupAdapter waitingPickupAdapter;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mer_for_schduling_order, null, false);
        rlvOrder = v.findViewById(R.id.mer_for_scheduling_rlvOrder);
        srlOrder = v.findViewById(R.id.scheduling_refresh);

        waitingPickupAdapter = new MerPickupAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(waitingPickupAdapter);
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        return v;
    }


    @Override
    protected void initData() {
        waitingPickupAdapter.getData().clear();
        waitingPickupAdapter.notifyDataSetChanged();
        // Also clears the no-more-data mark. initData serves as the reload after a cancel or a
        // remark, so without this, load-more would stay disabled once the last page had been
        // reached.
        srlOrder.setNoMoreData(false);
        statusLayoutManager.showLoadingLayout();
        // The third argument is true for a full load and false for load-more, as in onLoadMore
        // below.
        viewModel.getOrder(2, 0
                , true);
    }

    @Override
    protected void registerListener() {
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
            public void onChanged(@Nullable Integer status) {
                viewModel.updateStatusLayout(statusLayoutManager, status);
            }
        });
        // A value of true ends the load-more animation, and a value of false marks the end of the
        // data. A null value is ignored.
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

                viewModel.getOrder(2, 0
                        , false);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // The order matters: clear the end-of-data mark, show loading, empty the list, and
                // then request the first page.
                srlOrder.setNoMoreData(false);
                statusLayoutManager.showLoadingLayout();
                waitingPickupAdapter.getData().clear();
                waitingPickupAdapter.notifyDataSetChanged();
                viewModel.getOrder(2, 0
                        , true);
            }
        });
        viewModel.getMldData().observe(this, new Observer<List<MerOrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MerOrderEntity.DataBean> list) {
                if (list == null) {
                    return;
                }
                waitingPickupAdapter.addData(list);
            }
        });

        //获取联系司机数据
        viewModel.getDriverData().observe(this, new Observer<List<ContactDriverEntity>>() {
            @Override
            public void onChanged(@Nullable List<ContactDriverEntity> list) {
                if (list == null) {
                    return;
                }
                toShowDrivers(list);
            }
        });

        //添加备注数据是否成功
        viewModel.remarkData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                initData();

            }
        });

        //获取订单详细信息（由于跳转订单表单，所以需要先获取订单详情）
        viewModel.getOrderDetailsData().observe(this, new Observer<OrderReportDetailsEntity>() {
            @Override
            public void onChanged(@Nullable OrderReportDetailsEntity orderDetailsEntity) {
                if (orderDetailsEntity == null) {
                    return;
                }
                Intent intent;
                if (orderDetailsEntity.getAgreementTypeStatus() == 0) {
                    intent = new Intent(getActivity(), NotProtocolOrderActivity.class);
                } else {
                    intent = new Intent(getActivity(), ProtocolOrderActivity.class);
                }
                intent.putExtra("orderBean", orderDetailsEntity);
                startActivity(intent);

            }
        });

        // As with remarkData, any non-null result, whether success or failure, reloads the list
        // from the first page.
        viewModel.cancelData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                //刷新数据
                initData();

            }
        });
        //item点击事件
        waitingPickupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read by position before the switch. Each case uses its order id, and
                // the detail case also uses its update type.
                MerOrderEntity.DataBean dataBean = waitingPickupAdapter.getItem(position);

                switch (view.getId()) {

                    case R.id.item_pick_ll:
                        Intent intent = new Intent(getActivity(), MerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives "pickO" as orderType along with the order id,
                        // and getUpdateType is passed as orderStatus.
                        bundle.putString("orderType", "pickO");
                        bundle.putString("orderId", dataBean.getOrderId());
                        bundle.putString("orderStatus", dataBean.getUpdateType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.im_cancel_tv:
                        //主动 取消订单
                        toShowCancelDialog(dataBean.getOrderId());
                        break;
                    case R.id.im_contact_tv:
                        //联系司机
                        viewModel.contactDriver(dataBean.getOrderId());
                        break;
                    case R.id.im_edit_tv:
                        //获取订单详情
                        viewModel.getOrderDetails(dataBean.getOrderId());
                        break;

                }
            }
        });
    }

    /**
     * The order id is captured by the anonymous listener, so the request goes out only when the
     * user confirms, for the order that was tapped.
     */
    private void toShowCancelDialog(String orderId) {

        new MessageDialog.Builder(getActivity())
                .setMessage("确定要取消该订单？")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // The outcome comes back through cancelData, whose observer reloads the
                        // list.
                        viewModel.cancelOrder(orderId);

                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show();
    }

    /**
     * Lists the drivers returned for one order. Each selection passes the chosen string, which is
     * logged as the phone number, to TelPhoneDF.
     */
    private void toShowDrivers(List<ContactDriverEntity> list) {
        new ContactDriverDialog.Builder(getActivity())
                .setList(list)
                .setListener(new ContactDriverDialog.OnListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String selected) {
                        //联系司机
                        KLog.d("aaa_电话号码: " + selected);
                        TelPhoneDF.show(getActivity(), selected);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                })
                //可设置dialog 的位置
                .setGravity(Gravity.CENTER)
                //添加动画
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .show();

    }

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }


}
