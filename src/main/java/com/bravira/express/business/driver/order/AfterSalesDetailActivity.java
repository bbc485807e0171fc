/*
 * Shows one after-sale record: the activity reads the record id from its launching intent, asks
 * AfterSaleVM for the detail, and fills labelled rows, an undertaker list and a three-column
 * picture grid when observeRecordDetail emits. initResource has to run before loadData and
 * registerListener, because both use the statusLayoutManager and the adapters it builds. loadData
 * shows the loading layout, and the observers set up in registerListener turn the view model's
 * layout status and detail result into screen content. Retrying from the error layout repeats the
 * request with the id kept in afterSaleId.
 */
package com.bravira.express.business.driver.order;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.order.adapter.AfterSalesPicAdapter;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.driver.order.viewModel.AfterSaleVM;
import com.bravira.express.business.merchandiser.order.adapter.AfterOrderUnderTakeDriverAdapter;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.util.RefreshPageManger;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class AfterSalesDetailActivity extends ToolbarActivity<AfterSaleVM> {
    /**
     * Intent extra key holding the after-sale id as a String; AfterSalesRecordActivity puts each
     * tapped record's id under it, and a missing value makes loadData close the screen.
     */
    public static final String EXTRA_AFTER_ID = "extra_aftersaleId";
    private StatusLayoutManager    statusLayoutManager;
    private LeftAndRightTextView   lfStatus, lfAfterReason, lfReason, lfAbNormalAmount, lfTransferAMount, lfSalesReponsible;
    private TextView               tvWholeStory;
    private AfterSalesPicAdapter   afterSalesPicAdapter;
    private RecyclerView           rlvPic;
    private RecyclerView           rlv_afterOrderUnderTakeDriver;
    private AfterOrderUnderTakeDriverAdapter afterOrderUnderTakeDriverAdapter;
    /**
     * Kept from the intent so the error-layout retry can request the same record again without
     * re-reading the intent.
     */
    private String                 afterSaleId;
    private LeftAndRightTextView   after_sales_detail_tvDriverUndertakes_num;
    private LeftAndRightTextView   after_sales_detail_tvManUndertakes_num;

    @Override
    public String activityTitle() {
        return getString(R.string.after_sales_details);
    }

    @Override
    public AfterSaleVM initViewModel() {
        return createViewModel(this, AfterSaleVM.class);
    }

    @Override
    public void initResource() {
        ScrollView scrContent = findViewById(R.id.asrd_scrContent);
        // Wraps the scroll content so the loading, error and empty layouts replace the whole
        // detail area while they are shown.
        statusLayoutManager = new StatusLayoutManager.Builder(scrContent).build();
        lfStatus = findViewById(R.id.after_sales_detail_tvStatus);
        lfAfterReason = findViewById(R.id.after_sales_detail_tvAfterReason);
        lfReason = findViewById(R.id.after_sales_detail_tvReason);
        lfAbNormalAmount = findViewById(R.id.after_sales_detail_tvAbnormalAmount);
        lfTransferAMount = findViewById(R.id.after_sales_detail_tvTransferAmount);
        lfSalesReponsible = findViewById(R.id.after_sales_detail_tvSalesResponsible);
        tvWholeStory = findViewById(R.id.after_sales_detail_tvWholeStory);
        // Both adapters start empty and are filled only by the detail observer in
        // registerListener.
        afterSalesPicAdapter = new AfterSalesPicAdapter(null);
        afterOrderUnderTakeDriverAdapter = new AfterOrderUnderTakeDriverAdapter(null);

        rlvPic = findViewById(R.id.after_sales_detail_rlvPic);
        rlv_afterOrderUnderTakeDriver = findViewById(R.id.rlv_afterOrderUnderTakeDriver);
        // Pictures are laid out three per row.
        rlvPic.setLayoutManager(new GridLayoutManager(this, 3));
        rlvPic.setAdapter(afterSalesPicAdapter);
        rlv_afterOrderUnderTakeDriver.setLayoutManager(new LinearLayoutManager(this));
        rlv_afterOrderUnderTakeDriver.setAdapter(afterOrderUnderTakeDriverAdapter);

        after_sales_detail_tvDriverUndertakes_num = findViewById(R.id.after_sales_detail_tvDriverUndertakes_num);
        after_sales_detail_tvManUndertakes_num = findViewById(R.id.after_sales_detail_tvManUndertakes_num);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Without an id there is nothing to request, so the screen closes instead of starting a
        // request.
        if (getIntent() == null || getIntent().getStringExtra(EXTRA_AFTER_ID) == null) {
            finish();
        } else {
            afterSaleId = getIntent().getStringExtra(EXTRA_AFTER_ID);
            // The loading layout stays until the view model's layoutStatus value is passed to
            // updateStatusLayout.
            statusLayoutManager.showLoadingLayout();

            viewModel.getAfterSaleDetail(afterSaleId);
        }
    }

    @Override
    public void registerListener() {
        // Error and empty clicks rerun loadData, which reads the id from the intent again and
        // repeats the request.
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

        // Forwards each layout status the view model posts, so the status layout follows the
        // outcome of the request.
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        // Retrying from the error layout reuses the stored afterSaleId and shows loading first, so
        // the user sees the request restart.
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getAfterSaleDetail(afterSaleId);
            }
        });

        // Null emissions are ignored, so the screen keeps whatever it showed before.
        viewModel.observeRecordDetail.observe(this, detail -> {
            if (null == detail) {
                return;
            }
            // Concatenating with an empty string turns the status value into text for the row.
            lfStatus.setRightText(detail.getAftersaleStatus() + "");
            lfAfterReason.setRightText(detail.getAfterType());
            lfReason.setRightText(detail.getAfterReason());
            // An empty or null amount is shown as "0": for example "" becomes "0", while "12.50"
            // is shown unchanged. The transfer amount on the next line follows the same rule.
            String allErrMoney = TextUtils.isEmpty(detail.getAllErrMoney()) ? "0" : detail.getAllErrMoney();
            String transferMoney = !TextUtils.isEmpty(detail.getTransferMoney()) ? detail.getTransferMoney() : "0";
            lfAbNormalAmount.setRightText(allErrMoney);
            lfTransferAMount.setRightText(transferMoney);
            // A fixed label that is not taken from the detail.
            lfSalesReponsible.setRightText("发货人/承运商");
            List<AfterSaleDetailEntity.AftersaleUndertakerListBean> afterSaleDetailList = detail.getAftersaleUndertakerList();
            // Only undertakers of type 5 and type 4 change the screen here: type 5 makes the
            // man-undertakes row visible and type 4 the driver-undertakes row, and each sets that
            // row's right-hand text. Other types leave both rows as they are.
            for (AfterSaleDetailEntity.AftersaleUndertakerListBean bean : afterSaleDetailList) {
                if (bean.getType() == 1) {

                } else if (bean.getType() == 2) {

                } else if (bean.getType() == 5) {
                    after_sales_detail_tvManUndertakes_num.setVisibility(View.VISIBLE);
                    List<AfterSaleDetailEntity.AftersaleUndertakerListBean> afterSaleDetailList_mer = new ArrayList<>();
                    afterSaleDetailList_mer.add(bean);
                    after_sales_detail_tvManUndertakes_num.setRightText(afterSaleDetailList_mer.size() + "");
                } else if (bean.getType() == 4) {
                    after_sales_detail_tvDriverUndertakes_num.setVisibility(View.VISIBLE);
                    List<AfterSaleDetailEntity.AftersaleUndertakerListBean> afterSaleDetailList_dr = new ArrayList<>();
                    afterSaleDetailList_dr.add(bean);
                    after_sales_detail_tvDriverUndertakes_num.setRightText(afterSaleDetailList_dr.size() + "");
                } else if (bean.getType() == 3) {

                } else {
                    bean.getType();
                }
            }
            // Every undertaker, whatever its type, is appended to the list adapter's data, and
            // then the whole list is redrawn.
            afterOrderUnderTakeDriverAdapter.getData().addAll(afterSaleDetailList);
            afterOrderUnderTakeDriverAdapter.notifyDataSetChanged();

            tvWholeStory.setText(detail.getContent());
            // The picture list from the detail is appended to the grid adapter, and then the grid
            // is redrawn.
            List<String> pic = detail.getPic();
            afterSalesPicAdapter.addData(pic);
            afterSalesPicAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_after_sales_detail;
    }
}
