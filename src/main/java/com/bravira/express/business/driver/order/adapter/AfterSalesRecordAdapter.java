/*
 * Lists after-sales records with their id and status text. The turn-to-detail view is registered
 * as a child click, so the host's item-child listener handles opening the detail.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleRecordEntity;

import java.util.List;

public class AfterSalesRecordAdapter extends BaseQuickAdapter<AfterSaleRecordEntity, BaseViewHolder> {

    public AfterSalesRecordAdapter(@Nullable List<AfterSaleRecordEntity> data) {
        super(R.layout.item_after_sales_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleRecordEntity item) {
        helper.setText(R.id.item_asr_tvNum, item.getAftersaleId());
        helper.setText(R.id.item_asr_tvStatus, item.getAftersaleStatus());
        helper.addOnClickListener(R.id.item_asr_tvTurnToDetail);
    }
}
