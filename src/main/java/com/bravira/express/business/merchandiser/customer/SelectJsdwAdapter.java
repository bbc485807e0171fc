/*
 * Binds each SettleMenEntity to an item_select_settle_men row, showing its settlement unit name.
 * It also registers the row container as a clickable child, which is how SelectJsdwAct learns
 * which unit was tapped.
 */
package com.bravira.express.business.merchandiser.customer;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;

import java.util.List;

/**
 * 结算单位
 */

public class SelectJsdwAdapter extends BaseQuickAdapter<SettleMenEntity, BaseViewHolder> {
    public SelectJsdwAdapter(@Nullable List<SettleMenEntity> data) {
        super(R.layout.item_select_settle_men, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SettleMenEntity settleMenEntity) {
        baseViewHolder.setText(R.id.item_select_jsdw_tv,settleMenEntity.getSettlementUnit());
        // Without this registration the activity's child-click listener would never fire for the
        // row.
        baseViewHolder.addOnClickListener(R.id.select_settle_men_layout);
    }
}
