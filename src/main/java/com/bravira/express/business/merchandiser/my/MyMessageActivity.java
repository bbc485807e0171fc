/*
 * Shows the merchant's message list in a RecyclerView inside a SmartRefreshLayout, with a
 * StatusLayoutManager over it for loading, empty and error views. Items come from MyMessageVM
 * through observeMessage and are appended to the adapter's list. getMessage(true) is called after
 * the list is cleared, and getMessage(false) on load-more. Each onResume and each tap on the error
 * or empty view clears the list and reloads it. Tapping a message opens MyMessageDetailsActivity
 * with that item and marks it read locally.
 */
package com.bravira.express.business.merchandiser.my;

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
import com.bravira.express.business.common.repository.entity.MyMessageEntity;
import com.bravira.express.business.merchandiser.my.adapter.MyMessageAdapter;
import com.bravira.express.business.merchandiser.my.viewModel.MyMessageVM;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 我的消息
 **/
public class MyMessageActivity extends ToolbarActivity<MyMessageVM> {
    private SmartRefreshLayout smartRefreshLayout;
    private MyMessageAdapter messageCenterAdapter;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public MyMessageVM initViewModel() {
        return createViewModel(this, MyMessageVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mer_message;
    }

    @Override
    public String activityTitle() {
        return getString(R.string.my_message);
    }

    @Override
    public void initResource() {
        RecyclerView recyclerView = findViewById(R.id.mm_rlv_messages);
        smartRefreshLayout = findViewById(R.id.mm_srlRefresh);
        // Starts with no items; the adapter's own data list is what the observer appends to and
        // the refresh paths clear.
        messageCenterAdapter = new MyMessageAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(messageCenterAdapter);

        // Wraps the refresh layout so that loading, empty and error views can take its place.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void registerListener() {
        viewModel.observeMessage.observe(this, new Observer<List<MyMessageEntity.PageResponse.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MyMessageEntity.PageResponse.DataBean> dataBeans) {
                // Pages are appended, not replaced, so every path that asks for a fresh load must
                // clear the adapter first, as onRefresh and toLoadData do.
                if (dataBeans == null) return;
                messageCenterAdapter.getData().addAll(dataBeans);
                messageCenterAdapter.notifyDataSetChanged();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getMessage(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                messageCenterAdapter.getData().clear();
                messageCenterAdapter.notifyDataSetChanged();
                // Resets the no-more-data flag so load-more works again after an earlier fetch
                // reached the last page.
                smartRefreshLayout.setNoMoreData(false);
                viewModel.getMessage(true);
            }
        });
        // Hands the refresh layout and view model to RefreshPageManger; in the status listener
        // below, both error and empty clicks rerun toLoadData.
        RefreshPageManger.observePullPush(this, viewModel, smartRefreshLayout);

        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                toLoadData();
            }

            @Override
            public void onEmptyClick() {
                toLoadData();
            }
        });

        // Fires for the item_mm_cl view that MyMessageAdapter registers as a child click target.
        messageCenterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyMessageEntity.PageResponse.DataBean bean = messageCenterAdapter.getItem(position);
                Intent intent = new Intent(MyMessageActivity.this, MyMessageDetailsActivity.class);
                intent.putExtra(MyMessageDetailsActivity.EXTRA_MSG, bean);
                startActivity(intent);
                //将本身消息已读状态改为1
                bean.setIsReadStatus(1);
                // Redraws so this row's unread marker disappears at once, without waiting for the
                // reload that onResume starts.
                messageCenterAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including after a detail view, so read states and
        // new messages come from a fresh fetch.
        toLoadData();
    }

    @Override
    public void loadData() {
    }

    /**
     * Shows the loading view, empties the list without a redraw, and asks for a fresh load; the
     * observer's notify then redraws with only the new items.
     */
    private void toLoadData() {
        statusLayoutManager.showLoadingLayout();
        messageCenterAdapter.getData().clear();
        smartRefreshLayout.setNoMoreData(false);
        viewModel.getMessage(true);
    }

}
