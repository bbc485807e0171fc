/*
 * Looks up delivery fees for one driver, whose id comes from the "dId" intent extra, to a
 * destination the user picks. The destination button opens FeeSelectAddressActivity for a result,
 * and onActivityResult stores the returned names and ids and shows the names. The inquire button
 * then clears the fee list and calls queryDriverFee with the driver id and one destination id.
 * Results from getFeeData are appended to the adapter. Pull-to-refresh and load-more are turned
 * off, and loadData is empty, so a query starts only from the inquire button.
 */
package com.bravira.express.business.merchandiser.driver;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.driver.adapter.DriverFeeAdapter;
import com.bravira.express.business.merchandiser.driver.repository.QueryDriverFeeEntity;
import com.bravira.express.business.merchandiser.driver.viewModel.CompanyDriverVM;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class DeliveryFeeInquireActivity extends ToolbarActivity<CompanyDriverVM> implements View.OnClickListener {
    private TextView destination_tv;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusLayoutManager statusLayoutManager;
    private DriverFeeAdapter dAdapter;
    private String dId;
    private RecyclerView cd_rv;

    @Override
    public CompanyDriverVM initViewModel() {
        return createViewModel(this, CompanyDriverVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.delivery_fee_inquire);
    }

    @Override
    public void initResource() {
        destination_tv = findViewById(R.id.destination_tv);
        smartRefreshLayout = findViewById(R.id.d_fee_srlRefresh);
        cd_rv = findViewById(R.id.cd_rv);
        // Read once and passed unchanged to every queryDriverFee call.
        dId = getIntent().getStringExtra("dId");
        dAdapter = new DriverFeeAdapter(null);
        cd_rv.setLayoutManager(new LinearLayoutManager(this));
        cd_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        cd_rv.setAdapter(dAdapter);
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();

    }

    @Override
    public void loadData() {
    }

    @Override
    public void registerListener() {
        findViewById(R.id.dd_delivery_fee).setOnClickListener(this);
        findViewById(R.id.di_inquire_tv).setOnClickListener(this);
        // With both gestures off, the finishRefreshing and finishLoadMore observers only react to
        // values the view model posts.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        viewModel.refreshObservable.finishRefreshing.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                smartRefreshLayout.finishRefresh();
            }
        });
        viewModel.refreshObservable.finishLoadMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                smartRefreshLayout.finishLoadMore();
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
        // The fee rows are appended. The inquire button clears the adapter before each query, so
        // only one result set shows at a time.
        viewModel.getFeeData().observe(this, new Observer<QueryDriverFeeEntity>() {
            @Override
            public void onChanged(@Nullable QueryDriverFeeEntity queryDriverFeeEntity) {
                if (queryDriverFeeEntity == null) return;
                dAdapter.getData().addAll(queryDriverFeeEntity.getData());
                dAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * sAddList holds the destination names returned by the selection screen, and addIdsList holds
     * their ids. onActivityResult replaces both lists together. Until a selection returns,
     * addIdsList is empty and inquire only shows a prompt.
     */
    private ArrayList<String> sAddList = new ArrayList<>();
    private ArrayList<String> addIdsList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dd_delivery_fee:
                Intent intent = new Intent(this, FeeSelectAddressActivity.class);
                // Request code 33 is the one that onActivityResult matches to read the selected
                // destination.
                startActivityForResult(intent, 33);
                break;
            case R.id.di_inquire_tv:
                // If no destination has been chosen, a prompt is shown and neither the loading
                // layout nor the list is touched.
                if (addIdsList.size() == 0) {
                    ToastUtils.showShort("请先选择目的地");
                    return;
                }
                statusLayoutManager.showLoadingLayout();
                dAdapter.getData().clear();
                // The query uses the last entry of the selection. With one id it uses
                // addIdsList.get(0); with two names it uses get(1); with three names it uses
                // get(2). For example, three names and ids send addIdsList.get(2). Any other count
                // shows an error toast after the loading layout is already shown and the list
                // cleared.
                if (addIdsList.size() == 1) {
                    viewModel.queryDriverFee(true, dId, addIdsList.get(0));
                } else if (sAddList.size() == 2) {
                    viewModel.queryDriverFee(true, dId, addIdsList.get(1));
                } else if (sAddList.size() == 3) {
                    viewModel.queryDriverFee(true, dId, addIdsList.get(2));
                } else {
                    ToastUtils.showShort("服务器异常,请稍后再试");
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 33:
                        // The previous selection is emptied before the references are replaced by
                        // the lists returned in the result intent.
                        sAddList.clear();
                        addIdsList.clear();
                        sAddList = data.getStringArrayListExtra("addList");
                        addIdsList = data.getStringArrayListExtra("addIdsList");
                        // The names are joined with no separator, so ["A","B"] shows as "AB". A
                        // list of any size other than one to three leaves the old text in place.
                        if (sAddList != null) {
                            if (sAddList.size() == 1) {
                                destination_tv.setText(sAddList.get(0));
                            } else if (sAddList.size() == 2) {
                                destination_tv.setText(sAddList.get(0) + sAddList.get(1));
                            } else if (sAddList.size() == 3) {
                                destination_tv.setText(sAddList.get(0) + sAddList.get(1) + sAddList.get(2));
                            }

                        }


                        break;
                    default:
                }
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_delivery_inquire;
    }

}
