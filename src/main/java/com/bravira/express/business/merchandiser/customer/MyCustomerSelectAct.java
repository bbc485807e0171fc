/*
 * Shows a paged list of customers filtered by the "id" extra and returns the row the user taps to
 * the caller. initResource builds the list and a status manager around the refresh layout, so it
 * must run before loadData, which shows the loading view and asks the ViewModel for the first
 * page. registerListener connects pull-to-refresh, load-more, status codes and page data between
 * the ViewModel's LiveData and the views. Refresh empties the adapter before requesting again,
 * because each data emission is appended to the rows already shown. A tap on a row's
 * item_customer_cl view ends the screen with RESULT_OK and the chosen DataBean.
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
import com.bravira.express.business.merchandiser.customer.adapter.MyCustomerSelectAdapter;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerSelectEntity;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Description: 选择客户信息
 *
 */
public class MyCustomerSelectAct extends ToolbarActivity<MyCustomerVM> {

    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Holds every row received since the last clear; only the refresh handler clears it, and each
     * data emission adds to it.
     */
    private MyCustomerSelectAdapter adapter;

    private RecyclerView cus_rv;
    /**
     * Value of the "id" extra, stored by loadData and passed unchanged to every first-page,
     * refresh and load-more request so all pages share it.
     */
    String id;

    @Override
    public MyCustomerVM initViewModel() {
        return createViewModel(this, MyCustomerVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.my_customer);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_customer;
    }

    @Override
    public void initResource() {
        cus_rv = findViewById(R.id.cus_rv);
        // The shared activity_customer layout also carries a create button and a search row;
        // hiding both leaves only the list on this selection screen.
        findViewById(R.id.customer_createTv).setVisibility(View.GONE);
        findViewById(R.id.search_ll).setVisibility(View.GONE);
        smartRefreshLayout = findViewById(R.id.cus_srlRefresh);

        // Starts with no rows; later code changes getData() in place rather than giving the
        // adapter a new list.
        adapter = new MyCustomerSelectAdapter(null);
        cus_rv.setLayoutManager(new LinearLayoutManager(this));
        cus_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        cus_rv.setAdapter(adapter);

        // Wraps the refresh layout so the loading, empty and error views can take its place.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void loadData() {
        // Read again on every call, including the retries from the error and empty views.
        id = getIntent().getStringExtra("id");
        statusLayoutManager.showLoadingLayout();
        viewModel.selectCustometList(true,id);
    }

    @Override
    public void registerListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears first because the data observer appends; without this the refreshed first
                // page would be added below the old rows. The notify empties the screen at once.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // true is passed for the first load and for refresh, false for load-more.
                viewModel.selectCustometList(true,id);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.selectCustometList(false,id);
            }
        });

        // Tapping the error or empty view reruns loadData, which shows loading again and requests
        // the first page.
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

        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Ends the refresh animation on any signal, whatever the value, including null.
                smartRefreshLayout.finishRefresh();
            }
        });

        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // null is ignored; true ends the current load-more, and false marks the list as
                // having no more data so the footer stops loading.
                if(aBoolean == null){
                    return;
                }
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
                // 1: error, 2: success, 3: empty
                switch (integer) {
                    // Codes other than 1, 2 or 3 change nothing.
                    case 3:
                        statusLayoutManager.showEmptyLayout();
                        break;
                    case 2:
                        statusLayoutManager.showSuccessLayout();
                        break;
                    case 1:
                        statusLayoutManager.showErrorLayout();
                        break;
                    default:
                }
            }
        });

        viewModel.getSelectCustomerData().observe(this, new Observer<ArrayList<MyCustomerSelectEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<MyCustomerSelectEntity.DataBean> data) {
                if(data==null){
                    return;
                }
                // Appends, so pages add up: a first page of 10 and a second of 10 leave 20 rows.
                adapter.getData().addAll(data);
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on item_customer_cl select a customer; other child views do nothing
                // here.
                if(view.getId()==R.id.item_customer_cl){
                    MyCustomerSelectEntity.DataBean dataBean=(MyCustomerSelectEntity.DataBean)adapter.getItem(position);
                    Intent intent=new Intent();
                    // Placing the DataBean in an Intent extra requires it to be Serializable or
                    // Parcelable.
                    intent.putExtra("MyCustomerSelectEntity.DataBean",dataBean);
                    // The caller must read the selection with the same extra key used above.
                    MyCustomerSelectAct.this.setResult(RESULT_OK,intent);
                    // finish() delivers RESULT_OK and the intent to the activity that started this
                    // one for a result.
                    MyCustomerSelectAct.this.finish();
                }
            }
        });

    }

}
