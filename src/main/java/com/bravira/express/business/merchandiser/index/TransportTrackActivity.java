/*
 * Shows the tracking entries of one order, whose id arrives as the oId extra, in a paged
 * pull-to-refresh list. Every fetch goes through MerOrderVM.getTrackingData, with true for a
 * reload from the first page and false for the next page. The view model answers through LiveData:
 * getOrderData carries each page, which is appended to the adapter, while refreshObservable drives
 * the status layout and ends the refresh or load-more spinner. Because pages are only appended,
 * every reload path clears the adapter's list before asking for the first page. The add button
 * opens AddTransportInfoActivity, and a successful result from it reloads the list.
 */
package com.bravira.express.business.merchandiser.index;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.index.adapter.TransportTrackAdapter;
import com.bravira.express.business.merchandiser.index.repository.OrderReportTrackEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 运输跟踪列表
 */
public class TransportTrackActivity extends ToolbarActivity<MerOrderVM> {
    private RecyclerView or_rv;
    private TransportTrackAdapter oAdapter;
    private TextView add_track_rv;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    /**
     * 可否添加节点
     */
    private boolean canAddPoint;
    /**
     * Order id read from the launching intent, or null when the extra is absent; it is passed
     * unchanged to every tracking request and to AddTransportInfoActivity.
     */
    private String oId;

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.transportation_tracking);
    }

    @Override
    public void initResource() {
        or_rv = findViewById(R.id.track_rv);
        add_track_rv = findViewById(R.id.add_track_rv);
        smartRefreshLayout = findViewById(R.id.track_Refresh);
        // BaseQuickAdapter keeps its own empty list when given null; that list is what the refresh
        // and result handlers clear and the data observer appends to.
        oAdapter = new TransportTrackAdapter(null);
        or_rv.setLayoutManager(new LinearLayoutManager(this));
        or_rv.setAdapter(oAdapter);

        // Defaults to false, so a caller that omits the extra gets the toast instead of the add
        // screen.
        canAddPoint = getIntent().getBooleanExtra("canAddPoint", false);
        oId = getIntent().getStringExtra("oId");
        // The status manager wraps the refresh layout so loading, empty and error views can
        // replace the list; registerListener reads it, so this method must run before that one.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void registerListener() {
        add_track_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canAddPoint) {
                    ToastUtils.showShort("订单完成后才能添加节点");
                    return;
                }
                Intent intent = new Intent(TransportTrackActivity.this, AddTransportInfoActivity.class);
                intent.putExtra("oId", oId);
                // Request code 3 is matched in onActivityResult; the two must be changed together.
                startActivityForResult(intent, 3);
            }
        });


        // The error and empty views both act as retry buttons: show the loading view, then fetch
        // the first page again.
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getTrackingData(true, oId);
            }
        });
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getTrackingData(true, oId);
            }
        });

        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer intS) {
                // The view model maps the integer status onto the status manager's loading, empty,
                // error or content layout.
                viewModel.updateStatusLayout(statusLayoutManager, intS);
            }
        });
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // A null value is ignored. true ends the current load-more, while false marks that
                // there is no more data, which stops SmartRefreshLayout from offering load-more
                // until setNoMoreData(false) runs on the next refresh or result.
                if (b == null) {
                    return;
                }
                if (b) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        });
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // The value is not read; any emission ends the pull-to-refresh animation.
                smartRefreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is re-enabled and the old rows dropped before the first page is
                // requested, since the data observer only appends.
                smartRefreshLayout.setNoMoreData(false);
                oAdapter.getData().clear();
                oAdapter.notifyDataSetChanged();
                viewModel.getTrackingData(true, oId);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getTrackingData(false, oId);
            }
        });

        viewModel.getOrderData().observe(this, new Observer<ArrayList<OrderReportTrackEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<OrderReportTrackEntity.DataBean> result) {
                if (result == null) {
                    return;
                }
                // result is one page; the list is cleared before each reload from the first page.
                oAdapter.getData().addAll(result);
                oAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void loadData() {
        // Initial fetch; the loading view stays until the status observable reports an outcome.
        statusLayoutManager.showLoadingLayout();
        viewModel.getTrackingData(true, oId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when AddTransportInfoActivity returns RESULT_OK for request 3; a cancelled
        // screen leaves the list as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // Same reset as onRefresh, with the loading layout covering the list until the first
            // page arrives.
            smartRefreshLayout.setNoMoreData(false);
            oAdapter.getData().clear();
            statusLayoutManager.showLoadingLayout();
            viewModel.getTrackingData(true, oId);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_transport_track;
    }
}
