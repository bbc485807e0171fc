/*
 * Binds UndertackerEntity candidates as rows, each with a name and a checkbox that mirrors the
 * entity's select flag; the row container is the clickable child.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.entity.UndertackerEntity;

import java.util.List;

public class SelectSettlementAdapter extends BaseQuickAdapter<UndertackerEntity, BaseViewHolder> {
    public SelectSettlementAdapter(@Nullable List<UndertackerEntity> data) {
        super(R.layout.item_select_settle_m, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UndertackerEntity item) {
        helper.setText(R.id.i_settle_after_tv, item.getName());
        // Both branches set the checkbox on every bind, so the entity's flag is the only source of
        // the checked state and a recycled row cannot keep a stale check.
        if (item.isSelect()) {
            helper.setChecked(R.id.i_settle_after_cb, true);
        } else {
            helper.setChecked(R.id.i_settle_after_cb, false);
        }
        // A tap here does not toggle the checkbox by itself. The box changes only after the
        // entity's flag is changed and the row is bound again.
        helper.addOnClickListener(R.id.mer_set_cl);
    }



}
