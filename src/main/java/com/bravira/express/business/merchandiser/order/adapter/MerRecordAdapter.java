/*
 * Shows each after-sale record as a card with its number, its status text and a nested list of
 * review lines. On every bind the outer adapter builds a fresh inner adapter over that record's
 * check-result list and attaches it with a vertical LinearLayoutManager, so the nested list always
 * mirrors the bound record. The inner class maps each check result to a reviewer and status pair.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerAfterSaleRecordEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.List;

public class MerRecordAdapter extends BaseQuickAdapter<MerAfterSaleRecordEntity.DataBean, BaseViewHolder> {
    public MerRecordAdapter(@Nullable List<MerAfterSaleRecordEntity.DataBean> data) {
        super(R.layout.item_mer_record_f, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerAfterSaleRecordEntity.DataBean item) {
        LeftAndRightTextView ltrSalesNumber = helper.getView(R.id.as_one_name);
        RecyclerView recyclerView = helper.getView(R.id.item_mer_record_rv);
        // The number goes on the left of the two-sided row, while the status is written to a
        // separate text view.
        ltrSalesNumber.setLeftText("售后单号: " + item.getAftersaleNum());
        helper.setText(R.id.item_mer_record_status, item.getAftersaleStatus());
        // A new adapter and layout manager on every bind keep a reused card from showing the
        // previous record's reviews. The cost is fresh allocations each time the card is bound.
        CheckResultAdapter adapter = new CheckResultAdapter(item.getCheckResultList());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        helper.addOnClickListener(R.id.item_mer_record_details);
    }


    /**
     * As a non-static inner class, each instance holds a reference to the enclosing
     * MerRecordAdapter. It reuses the same review-line layout as the record adapter's type 2 rows.
     */
    class CheckResultAdapter extends BaseQuickAdapter<MerAfterSaleRecordEntity.DataBean.CheckResultListBean, BaseViewHolder> {

        public CheckResultAdapter(@Nullable List<MerAfterSaleRecordEntity.DataBean.CheckResultListBean> data) {
            super(R.layout.item_mer_after_sales_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MerAfterSaleRecordEntity.DataBean.CheckResultListBean item) {
            // Reviewer goes on the left and check status on the right, both as received.
            LeftAndRightTextView ltrRecordContent = helper.getView(R.id.mer_record_content);
            ltrRecordContent.setLeftText(item.getCheckMan());
            ltrRecordContent.setRightText(item.getCheckStatus());
        }
    }
}
