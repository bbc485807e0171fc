/*
 * Shows the paged delivery broadcast list, filling it with pages that IndexVM publishes through
 * getMldBroadcast for BROADCAST_DELIVERY. initViews builds the list, the status layout manager and
 * the EventBus subscription, and registerListener and initData then rely on them. First-page
 * requests pass true and come from initData, the retry taps and refresh; pull-up load-more passes
 * false. LiveData from the view model switches the loading, error, empty and content layouts and
 * ends each load-more, and a RreshBroadEvent of the delivery type reloads from the first page.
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

public class DeliveryBroadcastFragment extends BaseFragment<IndexVM> {

    /**
     * Every page reaches it through addData, so it has to be cleared before loading restarts from
     * the first page.
     */
    private CargoBroadcastAdapter cargoBroadcastAdapter;
    private StatusLayoutManager statusLayoutManager;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rlvGoods;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached, so the container's layout params are not
        // applied to the root.
        View root = inflater.inflate(R.layout.fragment_driver_pickup_broadcast, null, false);
        smartRefreshLayout = root.findViewById(R.id.driver_pickup_broadcast_srlRefresh);
        //关闭刷新，只上拉加载
        smartRefreshLayout.setEnableRefresh(false);
        rlvGoods = root.findViewById(R.id.driver_pickup_broadcast_rlvGoods);
        // Starts with no items and the delivery type, the same constant every request in this
        // fragment passes to the view model.
        cargoBroadcastAdapter = new CargoBroadcastAdapter(null, BroadcastRepository.BROADCAST_DELIVERY);
        rlvGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvGoods.setAdapter(cargoBroadcastAdapter);
        // Wraps the refresh layout so loading, error and empty views can take its place;
        // registerListener reads the error and empty layouts, so this must be built first.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
        // Paired with the unregister in onDestroy, so events are received from view creation until
        // the fragment is destroyed.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    protected void initData() {
        // Old rows are cleared because new pages are appended with addData. Clearing no-more-data
        // lets load-more work again after an earlier last page.
        cargoBroadcastAdapter.setNewData(null);
        smartRefreshLayout.setNoMoreData(false);
        statusLayoutManager.showLoadingLayout();
        viewModel.initData(true, BroadcastRepository.BROADCAST_DELIVERY);
    }

    /**
     * Stores param1 in the arguments under the key "DATA"; arguments are kept when the fragment is
     * recreated.
     */
    public static DeliveryBroadcastFragment newInstance(String param1) {
        DeliveryBroadcastFragment fragment = new DeliveryBroadcastFragment();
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
                // Both the error and the empty view retry this way, showing loading and asking
                // again for the first page, but unlike initData they do not clear the adapter.
                statusLayoutManager.showLoadingLayout();
                viewModel.initData(true, BroadcastRepository.BROADCAST_DELIVERY);
            }
        });
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.initData(true, BroadcastRepository.BROADCAST_DELIVERY);
            }
        });
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                // IndexVM maps the status code onto statusLayoutManager; null values are passed on
                // as they are.
                viewModel.updateStatusLayout(statusLayoutManager, status);
            }
        });
        viewModel.getMldBroadcast().observe(this, new Observer<List<BroadcastEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<BroadcastEntity.DataBean> dataBeans) {
                // Null emissions are skipped and any other list is appended. The view model must
                // therefore publish only the newly loaded page, or rows would repeat.
                if (dataBeans == null) {
                    return;
                }
                cargoBroadcastAdapter.addData(dataBeans);
            }
        });
        viewModel.getIsEmpty().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean empty) {
                if (!empty) {
                }
            }
        });
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean canLoadMore) {
                if (canLoadMore == null) {
                    return;
                }
                // True ends the current load-more and leaves paging open. False marks that no more
                // data exists, and that flag stays until initData or onRefresh clears it.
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
                // Ends the refresh on every emission, whatever its value.
                smartRefreshLayout.finishRefresh();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page with false; it comes back through getMldBroadcast and is
                // appended.
                viewModel.initData(false, BroadcastRepository.BROADCAST_DELIVERY);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //之前可能设置过没有更多数据，这里需要手动重置
                smartRefreshLayout.setNoMoreData(false);
                viewModel.initData(true, BroadcastRepository.BROADCAST_DELIVERY);
            }
        });
    }

    /**
     * Runs on the main thread so initData can touch views. Only delivery-type events reload this
     * list, so an event for another type leaves it alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RreshBroadEvent event) {
        if (event.getType() == BroadcastRepository.BROADCAST_DELIVERY) {
            initData();//重新获取数据
        }
    }

    @Override
    public IndexVM initViewModel() {
        // Creates the IndexVM that registerListener observes and initData drives.
        return createViewModel(this, IndexVM.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first so unregister runs only for a subscriber that is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
