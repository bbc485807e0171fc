/*
 * Lists the company's drivers in a paged, searchable list. initResource builds the RecyclerView
 * and wraps the refresh layout in a status layout, and registerListener wires the search and clear
 * buttons, pull-to-refresh, load-more and the view model's LiveData. Each query calls
 * viewModel.searchDriver with a first-page flag and the search text. Results arrive through
 * getDriverData and are appended to the adapter, so each new query clears the adapter's rows
 * first. Tapping a row opens DriverDetailsActivity with the driver's id under "dId", and the call
 * button opens a phone dialog.
 */
package com.bravira.express.business.merchandiser.driver;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.driver.adapter.CompanyDriverAdapter;
import com.bravira.express.business.merchandiser.driver.repository.CompanyDriverEntity;
import com.bravira.express.business.merchandiser.driver.viewModel.CompanyDriverVM;
import com.bravira.express.util.RefreshPageManger;
import com.bravira.express.widget.TelPhoneDF;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class CompanyDriverActivity extends ToolbarActivity<CompanyDriverVM> implements View.OnClickListener {

    private EditText edtSearchContent;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    private CompanyDriverAdapter adapter;
    private RecyclerView cd_rv;
    /**
     * Text of the query whose rows are on screen. Refresh and the search button set it, loadData
     * resets it to empty, and load-more reads it, so every page of one list comes from the same
     * query. It starts empty, which matches loadData's unfiltered first query.
     */
    private String currentSearch = "";

    @Override
    public CompanyDriverVM initViewModel() {
        return createViewModel(this, CompanyDriverVM.class);
    }

    @Override
    public String activityTitle() {
        return this.getString(R.string.company_driver);
    }


    @Override
    public void initResource() {
        cd_rv = findViewById(R.id.cd_rv);
        edtSearchContent = findViewById(R.id.cd_customer_et);
        smartRefreshLayout = findViewById(R.id.cus_srlRefresh);
        // Starts with no rows. Rows are only ever added by getData().addAll in the driver-data
        // observer below.
        adapter = new CompanyDriverAdapter(null);
        cd_rv.setLayoutManager(new LinearLayoutManager(this));
        cd_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        cd_rv.setAdapter(adapter);
        // The status layouts (loading, error, empty) replace the refresh layout's area, so the
        // list is hidden while one of them shows.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();

    }

    @Override
    public void registerListener() {
        findViewById(R.id.cd_customer_clear).setOnClickListener(this);
        findViewById(R.id.cd_search_tv).setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more continues the query whose results are shown, not text edited since.
                viewModel.searchDriver(false, currentSearch);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Rows are cleared before the request because the data observer appends; without
                // this, a refresh would show the old rows followed by the new ones.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                String trim = edtSearchContent.getText().toString().trim();
                currentSearch = trim;
                //把修改后的内容传过去
                viewModel.searchDriver(true, trim);
            }
        });
        // Any posted value, including null, stops the pull-to-refresh animation.
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                smartRefreshLayout.finishRefresh();
            }
        });
        // Tapping the error or empty view reruns loadData. That resets the query to empty text
        // rather than retrying what is typed in the search field.
        RefreshPageManger.registerStatusListener(this,
                viewModel,
                statusLayoutManager,
                new RefreshPageManger.StatusLayoutClickListener() {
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
            public void onChanged(@Nullable Boolean hasMore) {
                // A true value ends the current load-more and keeps paging enabled. A false value
                // marks the list as having no more data, so further pulls do not fetch. A null
                // value is ignored.
                if (hasMore == null) return;
                if (hasMore) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        });
        viewModel.refreshObservable.layoutStatus.observe(this,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer status) {
                        // 1: error, 2: success, 3: empty
                        switch (status) {
                            case 2:
                                statusLayoutManager.showSuccessLayout();
                                break;
                            case 1:
                                statusLayoutManager.showErrorLayout();
                                break;
                            case 3:
                                statusLayoutManager.showEmptyLayout();
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Each page is appended after the rows already shown. Page one starts clean only because
        // every caller that requests a first page clears the rows first.
        viewModel.getDriverData().observe(this, new Observer<ArrayList<CompanyDriverEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CompanyDriverEntity.DataBean> dataBeans) {
                if (dataBeans == null) return;
                adapter.getData().addAll(dataBeans);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's item is looked up by the adapter position of the tapped child view.
                CompanyDriverEntity.DataBean item = (CompanyDriverEntity.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_com_d_cl:
                        Intent intent = new Intent(getApplicationContext(), DriverDetailsActivity.class);
                        // "dId" is the key that DriverDetailsActivity reads the driver id from.
                        intent.putExtra("dId", item.getId());
                        startActivity(intent);
                        break;
                    case R.id.cd_license_call:
                        // A null phone is reported to the user, and no dialog is shown.
                        String phone = item.getPhone();
                        if (phone == null) {
                            Toast.makeText(CompanyDriverActivity.this, "未查到电话", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        TelPhoneDF.show(CompanyDriverActivity.this, phone);
                        break;
                    default:
                }
            }
        });

    }

    @Override
    public void loadData() {
        // Shows the loading layout, then requests the first page with empty text, which returns
        // the unfiltered list.
        statusLayoutManager.showLoadingLayout();
        currentSearch = "";
        viewModel.searchDriver(true, "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cd_customer_clear:
                // Only empties the field. The rows and currentSearch stay as they are until the
                // next search or refresh.
                edtSearchContent.setText("");
                break;
            case R.id.cd_search_tv:
                // Runs a new first-page query with the trimmed text. It saves that text into
                // currentSearch so that later load-more calls continue this same query.
                statusLayoutManager.showLoadingLayout();
                adapter.getData().clear();

                String trim = edtSearchContent.getText().toString().trim();
                currentSearch = trim;
                viewModel.searchDriver(true, trim);
                break;
            default:
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_company_driver;
    }

}
