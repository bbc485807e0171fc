/*
 * Binds each BillingOutLetEntity to a single-line item_dedicate_line_content row and shows its
 * getVal() text in item_line_content_tv.
 */
package com.bravira.express.business.merchandiser.placeorder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.BillingOutLetEntity;

import java.util.List;

/**
 * 业务员下单
 */
public class BillingOutAdapter extends BaseQuickAdapter<BillingOutLetEntity, BaseViewHolder>{

    public BillingOutAdapter(@Nullable List<BillingOutLetEntity> data) {
        super(R.layout.item_dedicate_line_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillingOutLetEntity item) {
        helper.setText(R.id.item_line_content_tv,item.getVal());
        // Registering the text view as a child-click target sends taps to the item-child click
        // listener the host sets on this adapter, along with the item position.
        helper.addOnClickListener(R.id.item_line_content_tv);
    }
}
