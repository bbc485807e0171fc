/*
 * Shows a pull-to-refresh list of billing outlets fetched through MerOrderVM and hands the tapped
 * outlet back to the caller as the activity result. loadData shows the loading layout and requests
 * the list, and the view model's LiveData drives the rest: getBillingData appends rows, and
 * refreshObservable stops the refresh or load-more spinner and switches the status layout. Rows
 * are appended rather than replaced, so a refresh clears the adapter's list before reloading.
 * Picking a row puts the entity's id under "bId" and its val under "bName", then finishes.
 */
package com.bravira.express.business.merchandiser.placeorder;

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
import com.bravira.express.business.merchandiser.order.repository.BillingOutLetEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.business.merchandiser.placeorder.adapter.BillingOutAdapter;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class BillingOutletActivity extends ToolbarActivity<MerOrderVM>{

    private RecyclerView se_category_rv;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Backs the list; the refresh handler and the data observer below change its data list
     * directly.
     */
    private BillingOutAdapter sAdapter;

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this,MerOrderVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.billing_outlet);
    }

    @Override
    public void initResource() {
        se_category_rv = (RecyclerView) findViewById(R.id.se_category_rv);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.cate_Refresh);
        // Starts with no rows; content arrives only through the getBillingData observer.
        sAdapter = new BillingOutAdapter(null);

        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);

        // The status layout wraps the refresh layout, so the loading, empty and error views
        // replace the whole refreshable list.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
        // With load-more switched off, the list works as a single page reloaded by pulling down;
        // the onLoadMore handler is kept, but its gesture is off.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void registerListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Passes false where loadData passes true, with the same "5"; MerOrderVM decides
                // what both arguments mean.
                viewModel.getBillingList(false,"5");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets the no-more-data flag that the finishLoadMore observer may have set, and
                // empties the rows first because the data observer appends; without the clear,
                // each refresh would list every outlet twice.
                smartRefreshLayout.setNoMoreData(false);
                sAdapter.getData().clear();
                loadData();
            }


        });


        RefreshPageManger.observePullPush(this,viewModel,smartRefreshLayout);
        // Tapping the error or empty view retries through loadData, which also brings the loading
        // layout back.
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                loadData();
            }

            @Override
            public void onEmptyClick() {
                loadData();
            }
        });
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // The view model turns the status code into a change on the shared status layout.
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any emission, even null, ends the pull-down spinner.
                smartRefreshLayout.finishRefresh();
            }
        });

        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A null value is ignored; false puts the footer into its no-more-data state, and
                // true only stops the load-more spinner.
                if (aBoolean == null) return;

                if (!aBoolean) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        viewModel.getBillingData().observe(this, new Observer<List<BillingOutLetEntity>>() {
            @Override
            public void onChanged(@Nullable List<BillingOutLetEntity> billingOutLetEntities) {
                // Each emission is appended to the existing rows and the whole list is redrawn;
                // rows are cleared only in onRefresh.
                if (billingOutLetEntities == null) return;

                sAdapter.getData().addAll(billingOutLetEntities);
                sAdapter.notifyDataSetChanged();

            }
        });

        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the same list the rows
                // were drawn from.
                BillingOutLetEntity billingOutLetEntity = sAdapter.getData().get(position);

                Intent intent = new Intent();
                intent.putExtra("bId",billingOutLetEntity.getId());
                intent.putExtra("bName",billingOutLetEntity.getVal());

                // The result carries the outlet's id and value, and the screen closes after a
                // single pick.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // The loading layout is shown before the request, so the list stays hidden until the view
        // model reports a status.
        statusLayoutManager.showLoadingLayout();
        viewModel.getBillingList(true,"5");
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }
}
