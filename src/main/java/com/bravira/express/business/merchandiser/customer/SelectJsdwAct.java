/*
 * Lists settlement units of the kind given by the "type" extra, page by page, and returns the one
 * the user taps. initResource builds the list and a status manager over the refresh layout,
 * loadData shows loading and asks the ViewModel for the first page, and registerListener connects
 * status codes, page data, refresh and load-more. Page data is appended to the adapter, so refresh
 * clears the rows and the no-more-data flag before requesting again. A tap on a row ends the
 * screen with RESULT_OK and the chosen SettleMenEntity under "SettleMenEntity".
 */
package com.bravira.express.business.merchandiser.customer;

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
import com.bravira.express.business.merchandiser.customer.ViewModel.MyCustomerVM;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 选择结算单位
 */

public class SelectJsdwAct extends ToolbarActivity<MyCustomerVM>{

    private SmartRefreshLayout smartRefreshLayout;
    private SelectJsdwAdapter selectJsdwAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Read in loadData and reused by refresh and load-more so every page request asks for the same
     * kind of unit.
     */
    private int type;

    @Override
    public void initResource() {
        RecyclerView recyclerView = findViewById(R.id.select_jsdw_rv);
        smartRefreshLayout = findViewById(R.id.select_jsdw_smartRefreshLayout);
        selectJsdwAdapter = new SelectJsdwAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(selectJsdwAdapter);
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public MyCustomerVM initViewModel() {
        return createViewModel(this, MyCustomerVM.class);
    }

    @Override
    public void loadData() {
        // Falls back to 2 when the caller sets no "type" extra.
        type = getIntent().getIntExtra("type", 2);
        statusLayoutManager.showLoadingLayout();
        // true asks for the first page; load-more below passes false.
        viewModel.getsettlemenList(true, type);
    }

    @Override
    public void registerListener() {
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
                // The ViewModel decides which view a status code shows on the status manager.
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        viewModel.settleMenData.observe(this, new Observer<List<SettleMenEntity>>() {
            @Override
            public void onChanged(@Nullable List<SettleMenEntity> list) {
                // Closes any progress dialog on every emission, including null, before the null
                // check.
                dismissDialog();
                if (list == null) {
                    return;
                }
                // Appends, so each load-more page adds to the rows already shown.
                selectJsdwAdapter.getData().addAll(list);
                selectJsdwAdapter.notifyDataSetChanged();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getsettlemenList(false, type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                selectJsdwAdapter.getData().clear();
                selectJsdwAdapter.notifyDataSetChanged();
                // Clears an earlier no-more-data mark so load-more works again after a refresh.
                smartRefreshLayout.setNoMoreData(false);
                viewModel.getsettlemenList(true, type);
            }
        });

        RefreshPageManger.observePullPush(this, viewModel, smartRefreshLayout);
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

        selectJsdwAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter registers only select_settle_men_layout for child clicks, so any
                // child click here is a row selection and no view id check is needed.
                SettleMenEntity settleMenEntity = selectJsdwAdapter.getItem(position);
                Intent intent = new Intent();
                // The caller reads the selection under the "SettleMenEntity" key; SettleMenEntity
                // must be Serializable or Parcelable to be placed in the intent.
                intent.putExtra("SettleMenEntity",settleMenEntity);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public String activityTitle() {
        // The title is a literal string, not a string resource like the other screens'.
        return "选择结算单位";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.act_select_jsdw;
    }
}
