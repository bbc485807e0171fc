/*
 * Lets the user pick one entry from a list fetched through InquiryVM, then hands the entry's name
 * and id back to the calling activity. The type extra chooses both the toolbar title and the list
 * that getCategoryData requests. loadData shows the loading screen and requests the first page,
 * and retries from the error or empty screen go through it too. Pull-down refresh requests the
 * first page directly, while observers on refreshObservable end the refresh animation and drive
 * the status layout. Tapping a row's child view sets RESULT_OK with the choice and closes the
 * screen.
 */
package com.bravira.express.business.merchandiser.inquiry;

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
import com.bravira.express.business.merchandiser.inquiry.adapter.SelectCategoryAdapter;
import com.bravira.express.business.merchandiser.inquiry.bean.CategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.viewModel.InquiryVM;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class SelectCategoryActivity extends ToolbarActivity<InquiryVM> {

    private RecyclerView se_category_rv;
    private SelectCategoryAdapter sAdapter;
    /**
     * Value of the type extra, or "1" when the intent has none; sent with every category request.
     */
    private String type;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    private String typeId;

    @Override
    public InquiryVM initViewModel() {
        return createViewModel(this, InquiryVM.class);
    }

    @Override
    public String activityTitle() {
        // Reads the extra itself rather than the type field; values "2", "3" and "4" get fixed
        // titles, and anything else, null included, falls back to the category string.
        String title = getIntent().getStringExtra("type");
        if ("2".equals(title)) {
            return "附加服务";
        } else if ("3".equals(title)) {
            return "售后原因";
        } else if ("4".equals(title)) {
            return "包装";
        }
        return getString(R.string.category);
    }

    @Override
    public void initResource() {
        se_category_rv = findViewById(R.id.se_category_rv);
        smartRefreshLayout = findViewById(R.id.cate_Refresh);
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "1";
        }
        sAdapter = new SelectCategoryAdapter(null);
        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);
        // Lets the loading, empty and error screens take the refresh layout's place;
        // registerListener and loadData both use it, so initResource must run first.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
        // Load-more is switched off, so data is requested only as a first page (true) through
        // loadData or pull-down refresh.
        smartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void registerListener() {


        // Error and empty screen taps both rerun loadData, which shows the loading screen before
        // requesting again.
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                SelectCategoryActivity.this.loadData();
            }

            @Override
            public void onEmptyClick() {
                SelectCategoryActivity.this.loadData();
            }
        });

        // The status code pushed by the view model is mapped onto statusLayoutManager by
        // updateStatusLayout.
        final Observer<Integer> layoutStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        };
        viewModel.refreshObservable.layoutStatus.observe(this, layoutStatusObserver);

        // true ends the load-more animation, false marks that no more data exists until onRefresh
        // clears it, and null is ignored.
        final Observer<Boolean> finishLoadMoreObserver = new Observer<Boolean>() {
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
        };
        viewModel.refreshObservable.finishLoadMore.observe(this, finishLoadMoreObserver);

        // Any value, null included, ends the pull-down animation.
        final Observer<Boolean> finishRefreshingObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean s) {
                smartRefreshLayout.finishRefresh();
            }
        };
        viewModel.refreshObservable.finishRefreshing.observe(this, finishRefreshingObserver);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                viewModel.getCategoryData(false, type, "2");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The old rows are dropped before the first page (true) is requested, and
                // no-more-data is reset so paging can resume.
                smartRefreshLayout.setNoMoreData(false);
                sAdapter.getData().clear();
                sAdapter.notifyDataSetChanged();
                viewModel.getCategoryData(true, type, "2");
            }
        });
        viewModel.getCategoryData().observe(this, new Observer<ArrayList<CategoryEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CategoryEntity.DataBean> dataBeans) {
                if (dataBeans == null) {
                    return;
                }
                // Each delivery replaces the whole list rather than appending to it.
                sAdapter.setNewData(dataBeans);
            }
        });
        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's name and id go back under categoryName and categoryId in the
                // result intent sent with RESULT_OK.
                CategoryEntity.DataBean dataBean = sAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("categoryName", dataBean.getName());
                intent.putExtra("categoryId", dataBean.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        statusLayoutManager.showLoadingLayout();
        // The last argument is the same constant "2" in every category request made here.
        viewModel.getCategoryData(true, type, "2");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }
}
