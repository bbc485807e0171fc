/*
 * Shows a paged, pull-to-refresh list of drivers fetched through CompanyDriverVM and returns the
 * tapped driver to the caller. initResource sets up the RecyclerView and wraps the refresh layout
 * in a status layout. registerListener ties the refresh gestures to viewModel.searchDriver and
 * observes the view model's LiveData to end the refresh and load-more animations, switch between
 * loading, error, empty and content views, and append each delivered page. loadData starts the
 * first request. The adapter's list is the only state that builds up: refresh clears it and each
 * delivered page is appended to it.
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
import com.bravira.express.business.merchandiser.driver.repository.CompanyDriverEntity;
import com.bravira.express.business.merchandiser.driver.viewModel.CompanyDriverVM;
import com.bravira.express.business.merchandiser.order.adapter.MerSelectDriverAdapter;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 选择司机
 */
public class SelectDriverActivity extends ToolbarActivity<CompanyDriverVM> {

    private RecyclerView cd_rv;
    private MerSelectDriverAdapter adapter;
    private StatusLayoutManager statusLayoutManager;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public CompanyDriverVM initViewModel() {
        return createViewModel(this, CompanyDriverVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.please_choose);
    }

    @Override
    public void initResource() {
        cd_rv = findViewById(R.id.se_category_rv);
        smartRefreshLayout = findViewById(R.id.cate_Refresh);
        // Starts with no rows. Rows only arrive through addAll in the getDriverData observer.
        adapter = new MerSelectDriverAdapter(null);

        cd_rv.setLayoutManager(new LinearLayoutManager(this));
        cd_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        cd_rv.setAdapter(adapter);

        // The status layout is built around smartRefreshLayout, so its loading, error and empty
        // views are shown in place of the refreshable list area.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void registerListener() {

        // Needs initResource to have run first, because smartRefreshLayout, adapter and
        // statusLayoutManager are all used here.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load more passes false and keeps the current rows. The getDriverData observer
                // then appends whatever page arrives.
                viewModel.searchDriver( false, "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The rows are cleared before asking again with true. Without the clear, the
                // observer's addAll would stack the fresh first page on top of the old rows.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                viewModel.searchDriver( true, "");
            }
        });

        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                //刷新完成
                smartRefreshLayout.finishRefresh();
            }
        });


        // Retry from the error or empty view goes through loadData, so it shows the loading view
        // and repeats the first request, the same as opening the screen.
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

        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isFinishLoadMore) {
                if (isFinishLoadMore == null) {
                    return;
                }
                // A true value ends the current load-more animation. A false value marks the list
                // as having no more data, and a null value is ignored.
                if (isFinishLoadMore) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        });

        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer layoutStatus) {
                // 1: 错误, 2: 内容, 3: 空
                switch (layoutStatus) {
                    case 1:
                        statusLayoutManager.showErrorLayout();
                        break;
                    case 3:
                        statusLayoutManager.showEmptyLayout();
                        break;
                    case 2:
                        statusLayoutManager.showSuccessLayout();
                        break;
                }
            }
        });

        // Each delivered list is appended rather than swapped in, so paging accumulates rows. A
        // null list leaves the adapter untouched.
        viewModel.getDriverData().observe(this, new Observer<ArrayList<CompanyDriverEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CompanyDriverEntity.DataBean> driverBeans) {
                if (driverBeans == null) return;
                adapter.getData().addAll(driverBeans);
                adapter.notifyDataSetChanged();
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyDriverEntity.DataBean data = (CompanyDriverEntity.DataBean) adapter.getItem(position);

                // Only taps on the row's item_com_d_cl child select a driver, and other child
                // clicks do nothing. The caller receives driverId and driverName with RESULT_OK,
                // and this screen closes.
                if (view.getId() == R.id.item_com_d_cl) {
                    Intent intent = new Intent();
                    intent.putExtra("driverId", data.getId());
                    intent.putExtra("driverName", data.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The loading view stays up until the layoutStatus observer replaces it with content,
        // empty or error.
        statusLayoutManager.showLoadingLayout();
        viewModel.searchDriver( true, "");
    }

    @Override
    public int getLayoutResource() {
        // Same layout as the pay-way and person-number screens in this package, which is why the
        // view ids are se_category_rv and cate_Refresh.
        return R.layout.activity_select_category;
    }

}
