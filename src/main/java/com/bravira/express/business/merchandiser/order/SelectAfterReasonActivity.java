/*
 * Lets the user pick a reason from the list InquiryVM loads for the typeId passed in the intent,
 * and returns the chosen name and id as the activity result. The view model's refreshObservable
 * drives the status layout and the refresh and load-more indicators. Each list delivered by the
 * getReasonData() LiveData replaces the adapter contents. loadData shows the loading layout and
 * requests page one, and pull-to-refresh clears the list and requests page one again.
 */
package com.bravira.express.business.merchandiser.order;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.inquiry.adapter.SelectReasonAdapter;
import com.bravira.express.business.merchandiser.inquiry.bean.ReasonCategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.viewModel.InquiryVM;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class SelectAfterReasonActivity extends ToolbarActivity<InquiryVM> {

    private RecyclerView se_category_rv;
    private SelectReasonAdapter sAdapter;
    private StatusLayoutManager statusLayoutManager;
    private String typeId;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public InquiryVM initViewModel() {
        return createViewModel(this, InquiryVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.please_choose);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }

    @Override
    public void initResource() {
        se_category_rv = findViewById(R.id.se_category_rv);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.cate_Refresh);
        typeId = getIntent().getStringExtra("typeId");

        // With no typeId there is nothing to query, so the screen finishes at once and the list
        // and status layout are not set up.
        if (TextUtils.isEmpty(typeId)) {
            finish();
        } else {
            sAdapter = new SelectReasonAdapter(null);
            se_category_rv.setLayoutManager(new LinearLayoutManager(this));
            se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            se_category_rv.setAdapter(sAdapter);

            statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
            // Only pull-to-refresh is enabled. The load-more callback below stays wired, but it is
            // not triggered while this is off.
            smartRefreshLayout.setEnableLoadMore(false);
        }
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
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        });

        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Ends the refresh indicator for any value, null included.
                smartRefreshLayout.finishRefresh();

            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                smartRefreshLayout.setNoMoreData(false);
                // Cleared before the request so the list is empty while page one reloads.
                sAdapter.getData().clear();
                sAdapter.notifyDataSetChanged();
                viewModel.getReasonData(true, typeId);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.getReasonData(false, typeId);
            }
        });
        viewModel.getReasonData().observe(this, new Observer<List<ReasonCategoryEntity>>() {
            @Override
            public void onChanged(@Nullable List<ReasonCategoryEntity> reasonCates) {
                if (reasonCates == null) {
                    return;
                }
                // Replaces rather than appends, so each delivered list is the whole content shown.
                sAdapter.setNewData(reasonCates);

            }
        });

        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReasonCategoryEntity item = sAdapter.getItem(position);
                Intent intent = new Intent();
                // The caller reads the choice from the reasonName and reasonId extras.
                intent.putExtra("reasonName", item.getName());
                intent.putExtra("reasonId", item.getId());

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // Shows the loading layout first, then requests page one. The layoutStatus observer later
        // changes the layout through updateStatusLayout.
        statusLayoutManager.showLoadingLayout();
        viewModel.getReasonData(true, typeId);

    }
}
