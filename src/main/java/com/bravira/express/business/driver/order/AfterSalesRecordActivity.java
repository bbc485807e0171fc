/*
 * Lists the after-sale records of one order in a pull-to-refresh, load-more list driven by
 * AfterSaleVM; the order id comes from the launching intent. getAfterSaleList gets true for the
 * first load, refresh and retries, and false for loading more. Records arrive through
 * observeRecord and are appended to the adapter. The view model's refresh observables drive the
 * status layout and the refresh and load-more animations, and tapping a child view in a row opens
 * that record's detail screen.
 */
package com.bravira.express.business.driver.order;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.order.adapter.AfterSalesRecordAdapter;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleRecordEntity;
import com.bravira.express.business.driver.order.viewModel.AfterSaleVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class AfterSalesRecordActivity extends ToolbarActivity<AfterSaleVM> {
    /**
     * Intent extra key for the order id as a String; AfterSalesOrderFragment sets it, and loadData
     * closes the screen when it is missing.
     */
    public static final String     EXTRA_ORDER_ID = "extra_order_id";
    private SmartRefreshLayout     srlRefresh;
    private AfterSalesRecordAdapter afterSalesRecordAdapter;
    private StatusLayoutManager    statusLayoutManager;
    /**
     * Stored so that retry, refresh and load more all request records of the same order.
     */
    private String                 orderId;

    @Override
    public String activityTitle() {
        return getString(R.string.after_sales_record);
    }



    @Override
    public void initResource() {
        RecyclerView rlvRecord = findViewById(R.id.after_sales_record_rlvRecord);
        srlRefresh = findViewById(R.id.after_sales_record_srlRefresh);
        afterSalesRecordAdapter = new AfterSalesRecordAdapter(null);
        rlvRecord.setLayoutManager(new LinearLayoutManager(this));
        rlvRecord.setAdapter(afterSalesRecordAdapter);

        // The status layouts cover the refresh layout, so the loading, error and empty screens
        // hide the list while they are shown.
        statusLayoutManager = new StatusLayoutManager.Builder(srlRefresh).build();
    }

    @Override
    public void loadData() {
        // Without an order id nothing can be requested, so the screen closes.
        if (getIntent() == null || getIntent().getStringExtra(EXTRA_ORDER_ID) == null) {
            finish();
        } else {
            orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
            // Cleared before the first request because observeRecord appends.
            afterSalesRecordAdapter.getData().clear();
            statusLayoutManager.showLoadingLayout();
            viewModel.getAfterSaleList(true, orderId);
        }
    }

    @Override
    public void registerListener() {
        // Opens AfterSalesDetailActivity for the tapped record, passing its after-sale id under
        // that activity's extra key.
        afterSalesRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AfterSaleRecordEntity entity = afterSalesRecordAdapter.getData().get(position);
                Intent i = new Intent(AfterSalesRecordActivity.this, AfterSalesDetailActivity.class);
                i.putExtra(AfterSalesDetailActivity.EXTRA_AFTER_ID, entity.getAftersaleId());
                startActivity(i);
            }
        });

        viewModel.observeRecord.observe(this, records -> afterSalesRecordAdapter.addData(records));

        // The error and empty layouts both show loading and request the first load again for the
        // stored order.
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getAfterSaleList(true, orderId);
            }
        });

        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getAfterSaleList(true, orderId);
            }
        });


        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        // A true value ends the load-more animation, false tells the layout there is no more data,
        // and null is ignored.
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    srlRefresh.finishLoadMore();
                } else {
                    srlRefresh.setNoMoreData(true);
                }
            }
        });

        // Any emission ends the pull-to-refresh animation.
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                srlRefresh.finishRefresh();
            }
        });

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getAfterSaleList(false, orderId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh clears the no-more-data flag so load more works again, empties and
                // redraws the list, and requests the first load.
                srlRefresh.setNoMoreData(false);
                afterSalesRecordAdapter.getData().clear();
                afterSalesRecordAdapter.notifyDataSetChanged();
                viewModel.getAfterSaleList(true, orderId);
            }
        });
    }

    @Override
    public AfterSaleVM initViewModel() {
        return createViewModel(this, AfterSaleVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_after_sales_record;
    }
}
