/*
 * Shows the details of one after-sales record, fetched through AfterSaleVM using the afterSaleId
 * extra. initResource looks up the labelled rows and sets up three lists: a picture grid, the
 * undertakers and the check results. loadData shows the loading layout and asks for the detail.
 * The entity comes back through observeRecordDetail, whose observer fills the rows, while
 * refreshObservable.layoutStatus switches between the loading, content, empty and error layouts.
 * Retrying from the error or empty layout calls loadData again.
 */
package com.bravira.express.business.merchandiser.order;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.order.adapter.AfterSalesPicAdapter;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.driver.order.viewModel.AfterSaleVM;
import com.bravira.express.business.merchandiser.order.adapter.ASCheckResultAdapter;
import com.bravira.express.business.merchandiser.order.adapter.ASUnderTakerAdapter;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.util.RefreshPageManger;
import com.bravira.express.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class MerAfterSalesDetailActivity extends ToolbarActivity<AfterSaleVM> {

    private LeftAndRightTextView lfStatus;
    private LeftAndRightTextView lfAfterReason;
    private LeftAndRightTextView lfReason;
    private LeftAndRightTextView lfAbNormalAmount;
    private LeftAndRightTextView lfTransferAMount;
    private LeftAndRightTextView lfSalesReponsible;

    private RecyclerView mer_as_under_rv;
    private RecyclerView mer_as_check_rv;

    private AfterSalesPicAdapter afterSalesPicAdapter;
    private RecyclerView rlvPic;
    private ASCheckResultAdapter checkAdapter;
    private ASUnderTakerAdapter underAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Identifies the record to fetch; it is read once in initResource and reused by every loadData
     * call.
     */
    private String afterSaleId;
    private LeftAndRightTextView as_tm_tv;
    private TextView as_trans_edit;
    private TextView tvWholeStory;
    /**
     * Rows that count drivers and staff among the undertakers; the detail observer makes them
     * visible when it finds such entries.
     */
    private LeftAndRightTextView after_sales_detail_tvDriverNum;
    private LeftAndRightTextView after_sales_detail_tvManNum;

    @Override
    public AfterSaleVM initViewModel() {
        return createViewModel(this, AfterSaleVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.after_sales_details);
    }

    @Override
    public void initResource() {
        afterSaleId = getIntent().getStringExtra("afterSaleId");

        // With no id there is nothing to fetch, so the screen closes and the rest of the setup is
        // skipped.
        if (afterSaleId == null) {
            finish();
            return;
        }

        ScrollView asrd_scrContent = findViewById(R.id.asrd_scrContent);
        // The status layouts cover the scroll view that holds all the detail rows.
        statusLayoutManager = new StatusLayoutManager.Builder(asrd_scrContent).build();
        lfStatus = findViewById(R.id.after_sales_detail_tvStatus);
        lfAfterReason = findViewById(R.id.after_sales_detail_tvAfterReason);
        lfReason = findViewById(R.id.after_sales_detail_tvReason);
        lfAbNormalAmount = findViewById(R.id.after_sales_detail_tvAbnormalAmount);
        lfTransferAMount = findViewById(R.id.after_sales_detail_tvTransferAmount);
        lfSalesReponsible = findViewById(R.id.after_sales_detail_tvSalesResponsible);
        as_tm_tv = findViewById(R.id.as_tm_tv);
        after_sales_detail_tvDriverNum = findViewById(R.id.after_sales_detail_tvDriverNum);
        after_sales_detail_tvManNum =findViewById(R.id.after_sales_detail_tvManNum);
        mer_as_under_rv = findViewById(R.id.mer_as_under_rv);
        mer_as_check_rv = findViewById(R.id.mer_as_check_rv);
        as_trans_edit = findViewById(R.id.as_trans_edit);
        tvWholeStory = findViewById(R.id.after_sales_detail_tvWholeStory);
        afterSalesPicAdapter = new AfterSalesPicAdapter(null);
        rlvPic = findViewById(R.id.after_sales_detail_rlvPic);
        // Pictures are laid out three per row.
        rlvPic.setLayoutManager(new GridLayoutManager(this, 3));
        rlvPic.setAdapter(afterSalesPicAdapter);
        checkAdapter = new ASCheckResultAdapter(null);
        mer_as_check_rv.setLayoutManager(new LinearLayoutManager(this));
        mer_as_check_rv.setAdapter(checkAdapter);
        underAdapter = new ASUnderTakerAdapter(null);
        mer_as_under_rv.setLayoutManager(new LinearLayoutManager(this));
        mer_as_under_rv.setAdapter(underAdapter);

    }

    @Override
    public void registerListener() {
        // Retrying from the error or empty layout repeats the full load.
        RefreshPageManger.registerStatusListener(this,
                viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
                    @Override
                    public void onErrorClick() {
                        loadData();
                    }

                    @Override
                    public void onEmptyClick() {
                        loadData();
                    }
                });
        viewModel.refreshObservable
                .layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                viewModel
                        .updateStatusLayout(statusLayoutManager, status);
            }
        });
        viewModel.observeRecordDetail
                .observe(this, new Observer<AfterSaleDetailEntity>() {
                    @Override
                    public void onChanged(@Nullable AfterSaleDetailEntity entity) {
                        // Null deliveries are ignored.
                        if (entity == null) return;
                        int status = entity.getStatus();
                        // Codes 0 to 3 map to the pending, reviewed, closed and rejected labels.
                        // Any other code leaves the status row showing whatever it held before.
                        if (status == 0) {
                            lfStatus.setRightText("待审核");
                        } else if (status == 1) {
                            lfStatus.setRightText("已审核");
                        } else if (status == 2) {
                            lfStatus.setRightText("已关闭");
                        } else if (status == 3) {
                            lfStatus.setRightText("已驳回");
                        }
                        lfAfterReason.setRightText(entity.getAfterType());
                        lfReason.setRightText(entity.getAfterReason());
                        String allErrMoney = StringUtils.dealNumberText(entity.getAllErrMoney());
                        String transferMoney = StringUtils.dealNumberText(entity.getTransferMoney());
                        lfAbNormalAmount.setRightText(allErrMoney);
                        lfTransferAMount.setRightText(transferMoney);
                        lfSalesReponsible.setRightText(entity.getAftersaleUndertaker());
                        as_tm_tv.setRightText(entity.getTranferType());
                        as_trans_edit.setText(entity.getTransferNote());
                        String stroy="事情经过: ";
                        tvWholeStory.setText(stroy+entity.getContent());
                        List<AfterSaleDetailEntity.AftersaleUndertakerListBean> aftersaleUndertakerList = entity.getAftersaleUndertakerList();
                        // The undertaker block runs only for a non-empty list; a null or empty
                        // list leaves the adapter and the count rows untouched.
                        if (aftersaleUndertakerList!=null&&aftersaleUndertakerList.size()>0){
                            // These lists exist only to count entries by type. The adapter below
                            // receives the full list, including entries of types other than 4 and
                            // 5.
                            List<AfterSaleDetailEntity.AftersaleUndertakerListBean> drivers = new ArrayList<>();
                            List<AfterSaleDetailEntity.AftersaleUndertakerListBean> men = new ArrayList<>();
                            for (AfterSaleDetailEntity.AftersaleUndertakerListBean undertakerListBean : aftersaleUndertakerList) {
                                // Drivers (type 4) and staff (type 5) make their count rows visible
                                // here. Otherwise this method leaves their visibility as it was.
                                if (undertakerListBean.getType()==4){
                                    drivers.add(undertakerListBean);
                                    after_sales_detail_tvDriverNum.setVisibility(View.VISIBLE);
                                    // The count text is rewritten on each match, so it ends at the
                                    // total. For types 4, 5, 4 the driver row shows 2 and the
                                    // staff row shows 1.
                                    after_sales_detail_tvDriverNum.setRightText(drivers.size()+"");
                                }
                                if (undertakerListBean.getType()==5){
                                    men.add(undertakerListBean);
                                    after_sales_detail_tvManNum.setVisibility(View.VISIBLE);
                                    after_sales_detail_tvManNum.setRightText(men.size()+"");
                                }
                            }
                            // Added to whatever the adapter already holds rather than replacing
                            // it.
                            underAdapter.getData().addAll(aftersaleUndertakerList);
                            underAdapter.notifyDataSetChanged();
                        }
                        // Check results are added the same way, and only when the list is present
                        // and non-empty.
                        if (entity.getCheckNameList() != null && entity.getCheckNameList().size() > 0) {
                            checkAdapter.getData().addAll(entity.getCheckNameList());
                            checkAdapter.notifyDataSetChanged();
                        }
                        List<String> pic = entity.getPic();
                        // Pictures are appended through the adapter's addData, which also
                        // refreshes the grid.
                        afterSalesPicAdapter.addData(pic);
                    }
                });
    }

    @Override
    public void loadData() {
        // The loading layout stays until the view model posts a new layout status; the detail
        // itself arrives in the observeRecordDetail observer.
        statusLayoutManager.showLoadingLayout();
        viewModel.getAfterSaleDetail(afterSaleId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mer_after_sales_detail;
    }
}
