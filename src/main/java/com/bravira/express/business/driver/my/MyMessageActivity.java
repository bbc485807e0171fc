/*
 * Shows the driver's messages as a paged list with pull-to-refresh and load-more. initResource
 * builds the RecyclerView and wraps the refresh layout in a StatusLayoutManager. loadData shows
 * the loading view and asks MyMessageVM for page 1. Each page the view model posts to
 * observeMessage is appended to the adapter. RefreshPageManger connects the view model's refresh
 * signals to the spinner and the status views. Tapping an item opens MyMessageDetailActivity and
 * marks the item as read in the list.
 */
package com.bravira.express.business.driver.my;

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
import com.bravira.express.business.driver.my.adapter.MyMessageAdapter;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class MyMessageActivity extends ToolbarActivity<MyMessageVM> {
    private MyMessageAdapter messageCenterAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public MyMessageVM initViewModel() {
        return createViewModel(this,MyMessageVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.my_message);
    }

    @Override
    public void initResource() {
        RecyclerView rlvMessages = findViewById(R.id.dmm_rlv_messages);
        smartRefreshLayout = findViewById(R.id.dmm_srlRefresh);

        // BaseQuickAdapter puts an empty list in place of null, so getData() can be appended to
        // and cleared below.
        messageCenterAdapter = new MyMessageAdapter(null);
        rlvMessages.setLayoutManager(new LinearLayoutManager(this));
        rlvMessages.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlvMessages.setAdapter(messageCenterAdapter);

        // The manager wraps the refresh layout and swaps it with loading, empty or error views
        // when RefreshPageManger reports a layout status.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void registerListener() {
        viewModel.observeMessage.observe(this, new Observer<List<MyMessageEntity.PageResponse.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<MyMessageEntity.PageResponse.DataBean> data) {
                if(data == null)return;
                // Each emission holds only one page, so items are appended rather than replaced; a
                // refresh clears the list first in onRefresh.
                messageCenterAdapter.getData().addAll(data);
                messageCenterAdapter.notifyDataSetChanged();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                viewModel.getMessage(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The old items are dropped before page 1 is requested again, so the refreshed
                // page is not added after them. setNoMoreData(false) turns load-more back on if an
                // earlier page had reached the end.
                messageCenterAdapter.getData().clear();
                messageCenterAdapter.notifyDataSetChanged();
                smartRefreshLayout.setNoMoreData(false);
                viewModel.getMessage(true);
            }
        });

        RefreshPageManger.observePullPush(this, viewModel, smartRefreshLayout);
        // Both retry taps go through loadData, which shows the loading view and requests page 1
        // again.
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

        messageCenterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list, which holds every page appended so
                // far.
                MyMessageEntity.PageResponse.DataBean msg = messageCenterAdapter.getItem(position);
                Intent intent = new Intent(MyMessageActivity.this, MyMessageDetailActivity.class);
                // The message goes over as a Serializable extra under the key the detail screen
                // reads back.
                intent.putExtra(MyMessageDetailActivity.EXTRA_MSG, msg);
                startActivity(intent);

                // The status is set to 1 only after startActivity has sent the intent, so the
                // detail screen still receives the old status, where 0 means unread and triggers
                // the server call. The local change makes the list show the item as read without
                // reloading.
                msg.setIsReadStatus(1);
                messageCenterAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData() {
        statusLayoutManager.showLoadingLayout();
        viewModel.getMessage(true);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_driver_message;
    }
}
