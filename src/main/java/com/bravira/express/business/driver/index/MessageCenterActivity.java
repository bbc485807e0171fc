/*
 * Lists system broadcast messages in a divided RecyclerView backed by SysBroadCastVM. initResource
 * builds the list and a status layout manager around it. registerListener maps the view model's
 * status codes to layouts and appends incoming messages. loadData shows the loading view and then
 * requests data with true.
 */
package com.bravira.express.business.driver.index;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.index.adapter.MessageCenterAdapter;
import com.bravira.express.business.driver.index.repository.SysBroadcastEntity;
import com.bravira.express.business.driver.index.viewModel.SysBroadCastVM;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class MessageCenterActivity extends ToolbarActivity<SysBroadCastVM> {
    /**
     * The broadcast observer extends its data list in place, so rows build up over successive
     * emissions.
     */
    private MessageCenterAdapter messageCenterAdapter;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public SysBroadCastVM initViewModel() {
        return createViewModel(this, SysBroadCastVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.message_center);
    }

    @Override
    public void initResource() {
        RecyclerView rlvMsg = findViewById(R.id.message_center_rlv_messages);
        messageCenterAdapter = new MessageCenterAdapter(null);
        rlvMsg.setLayoutManager(new LinearLayoutManager(this));
        rlvMsg.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlvMsg.setAdapter(messageCenterAdapter);
        // Wraps the RecyclerView itself, so the loading, error and empty views appear in the
        // list's place.
        statusLayoutManager = new StatusLayoutManager.Builder(rlvMsg).build();
    }

    @Override
    public void registerListener() {
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // A null status is skipped.
                if (integer == null) {
                    return;
                }
                // 1: 出错, 2: 有数据, 3: 无数据
                switch (integer) {
                    // Any code other than these three leaves the current layout as it is.
                    case 2:
                        statusLayoutManager.showSuccessLayout();
                        break;
                    case 1:
                        statusLayoutManager.showErrorLayout();
                        break;
                    case 3:
                        statusLayoutManager.showEmptyLayout();
                        break;
                }
            }
        });
        viewModel.getBroadcastData().observe(this, new Observer<ArrayList<SysBroadcastEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<SysBroadcastEntity.DataBean> dataBeans) {
                if (dataBeans == null) {
                    return;
                }
                // Adds to the adapter's own list rather than replacing it, so notifyDataSetChanged
                // is needed to rebind all rows.
                messageCenterAdapter.getData().addAll(dataBeans);
                messageCenterAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData() {
        // Loading is shown before the request so that a status code arriving afterwards replaces
        // it; true is the only argument this screen passes.
        statusLayoutManager.showLoadingLayout();
        viewModel.loadData(true);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_message_center;
    }
}
