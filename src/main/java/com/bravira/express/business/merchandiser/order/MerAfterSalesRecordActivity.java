/*
 * Lists the after-sales records of one order, identified by the orderId extra, with
 * pull-to-refresh and paging through MerOrderVM. loadData and pull-to-refresh clear the adapter
 * and request a first page, and load-more requests the next one. Every page arrives through
 * getAfterRecorddData and is appended. refreshObservable drives the status layouts and the refresh
 * footer, and tapping a record opens one of two detail screens.
 */
package com.bravira.express.business.merchandiser.order;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.order.adapter.MerRecordAdapter;
import com.bravira.express.business.merchandiser.order.repository.entity.MerAfterSaleRecordEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class MerAfterSalesRecordActivity extends ToolbarActivity<MerOrderVM> {

    private RecyclerView rlvRecord;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    private MerRecordAdapter afterSalesRecordAdapter;
    /**
     * The order whose records are listed. It is read in initResource, sent with every request and
     * passed on to the detail screens.
     */
    private String orderId;

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.after_sales_record);
    }

    @Override
    public void initResource() {
        rlvRecord = findViewById(R.id.after_sales_record_rlvRecord);
        smartRefreshLayout = findViewById(R.id.after_sales_record_srlRefresh);
        afterSalesRecordAdapter = new MerRecordAdapter(null);
        rlvRecord.setLayoutManager(new LinearLayoutManager(this));
        rlvRecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlvRecord.setAdapter(afterSalesRecordAdapter);
        orderId = getIntent().getStringExtra("orderId");
        // The status layouts cover the whole refresh layout.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void registerListener() {

        // Retrying from the error or empty layout performs the same clear-and-reload as the first
        // load.
        RefreshPageManger.registerStatusListener(this,
                viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
                    @Override
                    public void onErrorClick() {
                        loadData();
                    }

                    @Override
                    public void onEmptyClick() {
                        loadData();
                    }
                });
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
                // True ends the load-more animation, false marks the list finished so the footer
                // asks for no further pages, and null is ignored.
                if (status == null) return;
                if (status) {
                    smartRefreshLayout
                            .finishLoadMore();
                } else {
                    smartRefreshLayout
                            .setNoMoreData(true);
                }
            }
        });
        viewModel.refreshObservable
                .finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean status) {
                // Any value, including null, stops the refresh animation.
                smartRefreshLayout
                        .finishRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false asks for the next page, which the data observer below appends.
                viewModel.getAfterSalesData(false, orderId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more in case an earlier last page disabled it, then clears the
                // rows before fetching the first page.
                smartRefreshLayout
                        .setNoMoreData(false);
                statusLayoutManager
                        .showLoadingLayout();
                afterSalesRecordAdapter
                        .getData().clear();
                viewModel.getAfterSalesData(true, orderId);
            }
        });
        //After sales record data
        viewModel.getAfterRecorddData()
                .observe(this, new Observer<List<MerAfterSaleRecordEntity.DataBean>>() {
                    @Override
                    public void onChanged(@Nullable List<MerAfterSaleRecordEntity.DataBean> entityList) {
                        if (entityList == null) return;
                        // Pages are appended; the first-page paths clear the data beforehand so
                        // that a reload does not repeat rows.
                        afterSalesRecordAdapter.getData().addAll(entityList);
                        afterSalesRecordAdapter.notifyDataSetChanged();
                    }
                });
        afterSalesRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on any child view of a row opens a detail screen, since no view id is
                // checked.
                MerAfterSaleRecordEntity.DataBean dataBean = afterSalesRecordAdapter.getItem(position);
                Intent intent;
                // Records whose status text equals the rejected label open
                // MerRejectAfterDetailActivity. Any other status, including null, opens
                // MerAfterSalesDetailActivity.
                if ("已驳回".equals(dataBean.getAftersaleStatus())){
                    intent = new Intent(MerAfterSalesRecordActivity.this,MerRejectAfterDetailActivity.class);
                }else{
                    intent = new Intent(MerAfterSalesRecordActivity.this,MerAfterSalesDetailActivity.class);
                }
                // Both screens get the record id and the order id; MerAfterSalesDetailActivity
                // closes itself when afterSaleId is missing.
                intent.putExtra("afterSaleId", dataBean.getAftersaleId());
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        statusLayoutManager.showLoadingLayout();
        // Clearing before the first-page request keeps a retry from stacking old rows above the
        // new ones.
        afterSalesRecordAdapter.getData().clear();
        viewModel.getAfterSalesData(true, orderId);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_after_sales_record;
    }
}
