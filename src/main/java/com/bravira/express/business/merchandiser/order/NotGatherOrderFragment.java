/*
 * Shows the 待成团 order list. On start it clears the list, shows a loading layout and asks
 * MerOrderVM for orders. The view model's LiveData then drives the rows, the status layout and the
 * pull-to-refresh indicators. Pull-down repeats the start-up request after clearing, and pull-up
 * sends the same arguments with false. Results from getMldData are appended, so the adapter must
 * be cleared before each fresh request to avoid keeping old rows. Tapping a child view of a row
 * opens OrderListActivity for that row's company.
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
import com.bravira.express.business.merchandiser.order.adapter.NotGatherOrderAdapter;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 功能描述: 待成团列表
 */
public class NotGatherOrderFragment extends BaseFragment<MerOrderVM> {

    private RecyclerView rlvOrder;
    private SmartRefreshLayout srlOrder;
    private NotGatherOrderAdapter waitingPickupAdapter;
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mer_not_gather_order, null, false);
        rlvOrder = view.findViewById(R.id.mer_not_gather_rlvOrder);
        srlOrder = view.findViewById(R.id.scheduling_refresh);
        // The adapter starts with no data; rows only come from addData in the getMldData observer.
        waitingPickupAdapter = new NotGatherOrderAdapter(null);
        rlvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvOrder.setAdapter(waitingPickupAdapter);
        // The status manager is built around the refresh layout and covers it with the loading,
        // empty or error state.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        return view;
    }

    @Override
    protected void initData() {
        // Clearing comes before the request because results are appended, not replaced; without it
        // a retry from the error or empty view would show the old rows twice.
        waitingPickupAdapter.getData().clear();
        waitingPickupAdapter.notifyDataSetChanged();
        statusLayoutManager.showLoadingLayout();
        // true is passed on the first load and on refresh, and false on load more; 5 and 0 are the
        // same in every request here.
        viewModel.getOrder(5, 0, true);
    }

    @Override
    protected void registerListener() {
        // The error view and the empty view both rerun initData, so a retry resets the list and
        // the loading view exactly as the first load does.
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
        // The integer status is handed back to the view model, which applies it to this fragment's
        // status layout.
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });
        // A null value is ignored. true ends the current load-more animation, while false marks
        // the list as having no more data, which blocks further load-more until onRefresh resets
        // it.
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                //true的时候还有下一页
                if (null == b) return;
                if (b) {
                    srlOrder.finishLoadMore();
                } else {
                    srlOrder.setNoMoreData(true);
                }
            }
        });
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any emitted value, even false or null, ends the refresh animation.
                srlOrder.finishRefresh();
            }
        });
        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getOrder(5, 0, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No-more-data is reset first; otherwise a list that once reached its end could
                // not load more after a refresh.
                srlOrder.setNoMoreData(false);
                statusLayoutManager.showLoadingLayout();
                waitingPickupAdapter.getData().clear();
                waitingPickupAdapter.notifyDataSetChanged();
                viewModel.getOrder(5, 0, true);
            }
        });
        viewModel.getMldData().observe(this, new Observer<List<MerOrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MerOrderEntity.DataBean> dataBeans) {
                // Null emissions are skipped; every non-null list is appended after the rows
                // already shown.
                if (null == dataBeans) return;
                waitingPickupAdapter.addData(dataBeans);
            }
        });

        waitingPickupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The extra key "companyId" must match the key OrderListActivity reads, and that
                // activity finishes itself when the extra is missing.
                MerOrderEntity.DataBean dataBean = waitingPickupAdapter.getItem(position);
                Intent intent = new Intent(NotGatherOrderFragment.this.getActivity(), OrderListActivity.class);
                intent.putExtra("companyId", dataBean.getCompanyId());
                startActivity(intent);
            }
        });
    }

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }
}
