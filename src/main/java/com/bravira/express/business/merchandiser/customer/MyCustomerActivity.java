/*
 * Lists the user's customers with search, pull-to-refresh and paging, all driven by
 * MyCustomerVM.search(first, query). Refresh and the search button clear the list and request a
 * first page. loadData also requests a first page with an empty query. Load-more asks for the next
 * page of currentSearch. Pages arrive through getCustomerData and are appended. The
 * refreshObservable streams stop the refresh spinners and switch the status layout between error,
 * success and empty. Tapping a row opens customer details, and the create button opens the add
 * screen.
 */
package com.bravira.express.business.merchandiser.customer;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.customer.ViewModel.MyCustomerVM;
import com.bravira.express.business.merchandiser.customer.adapter.MyCustomerAdapter;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerEntity;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class MyCustomerActivity extends ToolbarActivity<MyCustomerVM>
        implements View.OnClickListener {

    private EditText edtSearchContent;
    private TextView customer_createTv;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView cus_rv;
    private MyCustomerAdapter adapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Query of the first page now shown: reset to empty by loadData and replaced by refresh and
     * the search button.
     */
    private String currentSearch = "";

    @Override
    public MyCustomerVM initViewModel() {
        return createViewModel(this, MyCustomerVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_customer;
    }

    @Override
    public String activityTitle() {
        return getString(R.string.my_customer);
    }

    @Override
    public void initResource() {
        cus_rv = (RecyclerView) findViewById(R.id.cus_rv);
        customer_createTv = (TextView) findViewById(R.id.customer_createTv);
        edtSearchContent = (EditText) findViewById(R.id.customer_et);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.cus_srlRefresh);

        // With null the adapter keeps an empty list of its own. The data observer appends to that
        // list, and refresh and search clear it.
        adapter = new MyCustomerAdapter(null);
        cus_rv.setLayoutManager(new LinearLayoutManager(this));
        cus_rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        cus_rv.setAdapter(adapter);
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
        customer_createTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        // Runs on start and again from the error and empty retry clicks. Each time it requests the
        // first page of the unfiltered list.
        statusLayoutManager.showLoadingLayout();
        currentSearch = "";
        viewModel.search(true, "");
        // Only clicks on the row's item_customer_cl view open details. The customer id and numeric
        // type go to CustomerDetailsActivity in the bundle as "cId" and "cType".
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_customer_cl) {
                    MyCustomerEntity.DataBean dataBean = (MyCustomerEntity.DataBean) adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("cId", dataBean.getCustomerId());
                    bundle.putInt("cType", dataBean.getType());
                    startActivity(CustomerDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void registerListener() {
        customer_createTv.setOnClickListener(this);
        findViewById(R.id.customer_clear).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                String search = edtSearchContent.getText().toString().trim();
                // Load-more continues the query whose results are shown, not text edited since.
                viewModel.search(false, currentSearch);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing first is needed because the data observer only appends. Without it the
                // refreshed first page would be added after the old rows.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                String search = edtSearchContent.getText().toString().trim();
                currentSearch = search;
                viewModel.search(true, search);
            }
        });

        // Retrying from either the error or the empty layout runs loadData again.
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager,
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

        // The Boolean is ignored: any emission just stops the pull-to-refresh spinner.
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                smartRefreshLayout.finishRefresh();
            }
        });

        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // true means this page finished and more may follow; false marks the end, so the
                // footer stops offering to load more.
                if (aBoolean == null) return;
                if (aBoolean) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        });

        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Codes: 1 shows the error layout, 2 the list, 3 the empty layout; any other value
                // changes nothing.
                switch (integer) {
                    case 1:
                        statusLayoutManager.showErrorLayout();
                        break;
                    case 2:
                        statusLayoutManager.showSuccessLayout();
                        break;
                    case 3:
                        statusLayoutManager.showEmptyLayout();
                        break;
                }
            }
        });

        viewModel.getCustomerData().observe(this,
                new Observer<ArrayList<MyCustomerEntity.DataBean>>() {
                    @Override
                    public void onChanged(@Nullable ArrayList<MyCustomerEntity.DataBean> dataBeans) {
                        if (dataBeans == null) return;
                        // Each emission is one page added after the rows already shown, so every
                        // first-page request must clear the list before calling search.
                        adapter.getData().addAll(dataBeans);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_createTv:
                startActivity(AddCustomerFileActivity.class);
                break;
            case R.id.customer_clear:
                edtSearchContent.setText("");
                break;
            case R.id.search_tv:
                // Works like a refresh, but shows the full loading layout instead of the pull
                // spinner.
                statusLayoutManager.showLoadingLayout();
                adapter.getData().clear();
                String search = edtSearchContent.getText().toString().trim();
                currentSearch = search;
                viewModel.search(true, search);
                break;
        }
    }
}
