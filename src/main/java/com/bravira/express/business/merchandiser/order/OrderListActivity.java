/*
 * Lists the orders of one company in a paged, pull-to-refresh list; the company id arrives as the
 * "companyId" intent extra, which NotGatherOrderFragment sends. loadData and onRefresh clear the
 * adapter, show the loading layout and call getNotGatherOrder(cId, true), and onLoadMore calls it
 * with false. Results from getMldData are appended, while refreshObservable drives the status
 * layout and the refresh and load-more indicators. Tapping a row's child view opens
 * MerOrderDetailsActivity with that row's order id.
 */
package com.bravira.express.business.merchandiser.order;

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
import com.bravira.express.business.merchandiser.order.adapter.NotGatherOrderListAdapter;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class OrderListActivity extends ToolbarActivity<MerOrderVM> {
    /**
     * Company id read from the intent; every request in this activity passes it.
     */
    private String cId;
    private StatusLayoutManager statusLayoutManager;
    private SmartRefreshLayout srlOrder;
    private RecyclerView or_rv;
    private NotGatherOrderListAdapter oAdapter;

    @Override
    public String activityTitle() {
        return getString(R.string.order_list);
    }

    @Override
    public void initResource() {
        // These view ids come from activity_select_line, the layout that getLayoutResource
        // returns.
        or_rv = findViewById(R.id.se_line_rv);
        srlOrder = findViewById(R.id.line_Refresh);
        // The adapter starts with no data; rows only come from the getMldData observer.
        oAdapter = new NotGatherOrderListAdapter(null);
        or_rv.setLayoutManager(new LinearLayoutManager(this));
        or_rv.setAdapter(oAdapter);
        cId = getIntent().getStringExtra("companyId");
        // Without a company id there is nothing to query, so finish() is called and the rest of
        // setup, including the status layout, is skipped.
        if (null == cId) {
            finish();
            return;
        }
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
    }

    @Override
    public void registerListener() {
        // The error click and the empty click both rerun loadData, which resets the list before
        // retrying.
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
        // The integer status is passed back to the view model, which applies it to this screen's
        // status layout.
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });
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
                // Any emitted value, even false or null, stops the refresh animation.
                srlOrder.finishRefresh();
            }
        });

        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getNotGatherOrder(cId, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No-more-data is cleared first so that a list that reached its end can page again
                // after a refresh.
                srlOrder.setNoMoreData(false);
                statusLayoutManager.showLoadingLayout();
                oAdapter.getData().clear();
                oAdapter.notifyDataSetChanged();
                viewModel.getNotGatherOrder(cId, true);
            }
        });
        viewModel.getMldData().observe(this, new Observer<List<MerOrderEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MerOrderEntity.DataBean> dataBeans) {
                // Null emissions are skipped; each non-null list is appended after the current
                // rows, which is why every fresh request clears the adapter first.
                if (null == dataBeans) return;
                oAdapter.addData(dataBeans);
            }
        });
        oAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MerOrderEntity.DataBean dataBean = oAdapter.getItem(position);
                Intent intent = new Intent(OrderListActivity.this,MerOrderDetailsActivity.class);
                // The row's order id goes under the key "orderId" for the details screen.
                intent.putExtra("orderId",dataBean.getOrderId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        // Shows the loading layout, then empties the list, then requests with true; without the
        // clear, the appending observer would keep earlier rows.
        statusLayoutManager.showLoadingLayout();
        oAdapter.getData().clear();
        oAdapter.notifyDataSetChanged();
        viewModel.getNotGatherOrder(cId, true);
    }

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this, MerOrderVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_line;
    }
}
