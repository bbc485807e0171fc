/*
 * Lets the user pick a dedicated line for the province, city and area passed in the intent, and
 * hands the chosen line's name and id back to the caller as the activity result. initResource
 * reads the three ids and builds the list, adapter and status layout. registerListener needs those
 * objects, so it must run after initResource. It wires retry, refresh and load-more to
 * InquiryVM.getLineData and observes the view model's LiveData. Each delivered page is flattened
 * into carrier header rows followed by that carrier's line rows, appended to lineList, which the
 * adapter shares.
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
import com.bravira.express.business.merchandiser.inquiry.repository.DedicateLineEntity;
import com.bravira.express.business.merchandiser.inquiry.repository.DedicateLineHeadEntity;
import com.bravira.express.business.merchandiser.inquiry.viewModel.InquiryVM;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class SelectDedicatedLineActivity extends ToolbarActivity<InquiryVM> {

    private RecyclerView se_line_rv;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    private SelectDedicateLineAdapter sAdapter;
    /**
     * Shared with the adapter: the data observer appends rows here and onRefresh clears it through
     * sAdapter.getData(), so the list keeps growing across pages until a refresh.
     */
    private List<DedicateLineHeadEntity> lineList = new ArrayList<>();
    private String provinceId;
    private String cityId;
    private String areaId;

    @Override
    public InquiryVM initViewModel() {
        return createViewModel(this, InquiryVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.select_line);
    }

    @Override
    public void initResource() {
        se_line_rv = findViewById(R.id.se_line_rv);
        smartRefreshLayout = findViewById(R.id.line_Refresh);
        provinceId = getIntent().getStringExtra("provinceId");
        cityId = getIntent().getStringExtra("cityId");
        areaId = getIntent().getStringExtra("areaId");
        // All three ids are needed for every getLineData call, so a missing one shows an error
        // toast and closes the screen instead of querying with nulls.
        if (provinceId == null || cityId == null || areaId == null) {
            ToastUtils.showShort("服务器异常，请稍后再试");
            finish();
            return;
        }
        //因为我要将相应字段设置到item上去
        sAdapter = new SelectDedicateLineAdapter(R.layout.item_dedicate_line_content, R.layout.item_dedicate_line_head, lineList);
        se_line_rv.setLayoutManager(new LinearLayoutManager(this));
        se_line_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_line_rv.setAdapter(sAdapter);
        // Wraps the refresh layout so loading, empty and error views can replace the list; the
        // ViewModel drives the switching through layoutStatus.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void registerListener() {
        //加载失败后点击重试
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getLineData(true, provinceId, cityId, areaId);
            }
        });
        //内容为空的时候
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getLineData(true, provinceId, cityId, areaId);
            }
        });

        //根据内部状态进行自动转换状态
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                // A null value carries no outcome, so the footer is left as it is.
                if (success == null) {
                    return;
                }
                if (success) {
                    //成功加载下一页数据
                    smartRefreshLayout.finishLoadMore();
                } else {
                    //数据全部加载完毕  没有更多数据时
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        });

        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any value, null included, ends the pull-to-refresh animation.
                smartRefreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // false asks the ViewModel for the next page rather than the first.
                viewModel.getLineData(false, provinceId, cityId, areaId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clears an earlier "no more data" flag so load-more works again after a refresh;
                // the old rows are then dropped so page one is not appended after stale data.
                smartRefreshLayout.setNoMoreData(false);
                sAdapter.getData().clear();
                sAdapter.notifyDataSetChanged();
                viewModel.getLineData(true, provinceId, cityId, areaId);
            }
        });

        viewModel.getLineData().observe(this, new Observer<ArrayList<DedicateLineEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<DedicateLineEntity.DataBean> data) {
                if (data == null) {
                    return;
                }
                // Flattens carriers into rows. For example, carrier A with 3 lines and carrier B
                // with 0 lines gives 5 rows: A's header, A's 3 lines, then B's header alone.
                for (int i = 0; i < data.size(); i++) {
                    DedicateLineHeadEntity headEntity = new DedicateLineHeadEntity(true, data.get(i).getCarrierName());
                    lineList.add(headEntity);
                    if (data.get(i).getLineResult().size() != 0) {
                        for (int j = 0; j < data.get(i).getLineResult().size(); j++) {
                            DedicateLineHeadEntity lineEntity = new DedicateLineHeadEntity(data.get(i).getLineResult().get(j));
                            lineList.add(lineEntity);
                        }
                    }
                }
                // Hands the same accumulated lineList back to the adapter so it redraws with every
                // row collected so far.
                sAdapter.setNewData(lineList);
            }
        });

        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's t field carries the line record. A child click is expected only on a
                // content row built from a LineResult, not on a carrier header.
                DedicateLineEntity.DataBean.LineResult lineResult = sAdapter.getItem(position).t;
                Intent intent = new Intent();
                intent.putExtra("lineName", lineResult.getLineName());
                intent.putExtra("lineId", lineResult.getLineId());
                // The caller reads lineName and lineId from the result intent when it gets
                // RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        // The first load shows the loading view and requests page one; later pages come from
        // load-more.
        statusLayoutManager.showLoadingLayout();
        viewModel.getLineData(true, provinceId, cityId, areaId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_line;
    }
}
