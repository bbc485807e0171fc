/*
 * Shows the paged pickup broadcast list, passing BROADCAST_PICKUP to the adapter, to every IndexVM
 * request and to the event filter. initViews builds the list, the status layout manager and the
 * EventBus subscription, and registerListener and initData depend on them. First-page requests
 * pass true and come from initData, the retry taps and refresh; pull-up load-more passes false.
 * Pages arrive through getMldBroadcast and are appended, and view-model LiveData drives the status
 * layouts and ends each load-more or marks that none remain.
 */
package com.bravira.express.business.driver.index;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravira.express.R;
import com.bravira.express.business.driver.index.adapter.CargoBroadcastAdapter;
import com.bravira.express.business.driver.index.repository.BroadcastEntity;
import com.bravira.express.business.driver.index.repository.BroadcastRepository;
import com.bravira.express.business.driver.index.viewModel.IndexVM;
import com.bravira.express.lib_common.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 揽件广播Fragment
 */
public class PickupBroadcastFragment extends BaseFragment<IndexVM> {

    /**
     * Pages are appended to it, so initData empties it before loading again from the first page.
     */
    private CargoBroadcastAdapter cargoBroadcastAdapter;
    private StatusLayoutManager statusLayoutManager;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_driver_pickup_broadcast, null, false);
        // Kept local because only the adapter and layout manager need it after setup.
        RecyclerView rlvGoods = root.findViewById(R.id.driver_pickup_broadcast_rlvGoods);
        smartRefreshLayout = root.findViewById(R.id.driver_pickup_broadcast_srlRefresh);
        //关闭刷新，只上拉加载
        smartRefreshLayout.setEnableRefresh(false);
        // Wraps the refresh layout; registerListener reads its error and empty layouts, so it must
        // exist before that runs.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
        cargoBroadcastAdapter = new CargoBroadcastAdapter(null, BroadcastRepository.BROADCAST_PICKUP);
        rlvGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvGoods.setAdapter(cargoBroadcastAdapter);
        // Stays registered until onDestroy removes the subscriber.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    protected void initData() {
        // Clears old rows because results are appended, and resets no-more-data so that load-more
        // works again after a previous last page.
        cargoBroadcastAdapter.setNewData(null);
        smartRefreshLayout.setNoMoreData(false);
        statusLayoutManager.showLoadingLayout();
        viewModel.initData(true, BroadcastRepository.BROADCAST_PICKUP);
    }

    /**
     * Puts param1 into the arguments bundle under "DATA", which is kept when the fragment is
     * recreated.
     */
    public static PickupBroadcastFragment newInstance(String param1) {
        PickupBroadcastFragment fragment = new PickupBroadcastFragment();
        Bundle args = new Bundle();
        args.putString("DATA", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerListener() {
        //重试
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Error and empty taps both show loading and ask for the first page again, but
                // they do not clear the adapter as initData does.
                statusLayoutManager.showLoadingLayout();
                viewModel.initData(true, BroadcastRepository.BROADCAST_PICKUP);
            }
        });
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.initData(true, BroadcastRepository.BROADCAST_PICKUP);
            }
        });
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                // IndexVM translates the status code into a layout on statusLayoutManager.
                viewModel.updateStatusLayout(statusLayoutManager, status);
            }
        });
        viewModel.getMldBroadcast().observe(this, new Observer<List<BroadcastEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<BroadcastEntity.DataBean> dataBeans) {
                // Null lists are ignored; others are appended, so each emission must hold only the
                // new page, or rows would repeat.
                if (dataBeans == null) {
                    return;
                }
                cargoBroadcastAdapter.addData(dataBeans);
            }
        });
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean canLoadMore) {
                if (canLoadMore == null) {
                    return;
                }
                // True closes the running load-more. False flags that no more data exists until
                // initData or onRefresh clears it.
                if (canLoadMore) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        });
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Finishes any refresh on every emission, whatever value arrives.
                smartRefreshLayout.finishRefresh();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // False asks IndexVM for the following page, which then comes back through
                // getMldBroadcast.
                viewModel.initData(false, BroadcastRepository.BROADCAST_PICKUP);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //之前可能设置过没有更多数据，这里需要手动重置
                smartRefreshLayout.setNoMoreData(false);
                viewModel.initData(true, BroadcastRepository.BROADCAST_PICKUP);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RreshBroadEvent event) {
        // Runs on the main thread so initData can update views; only pickup-type events reload
        // this list.
        if (event.getType() == BroadcastRepository.BROADCAST_PICKUP) {
            initData();//重新获取数据
        }
    }

    @Override
    public IndexVM initViewModel() {
        // Supplies the IndexVM that registerListener observes and initData calls.
        return createViewModel(this, IndexVM.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so unregister is called only while the subscriber is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
