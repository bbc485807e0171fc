/*
 * Shows each protocol unit entry as one row of the item_protocol_unit layout with its start
 * weight, end weight and price. The row registers no child-click targets. The values are set
 * exactly as the getters return them, with no null fallback.
 */
package com.bravira.express.business.merchandiser.customer.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.customer.respository.ProtocolUnitEntity;

import java.util.List;

public class ProtocolUnitAdapter extends BaseQuickAdapter<ProtocolUnitEntity, BaseViewHolder> {
    public ProtocolUnitAdapter(@Nullable List<ProtocolUnitEntity> data) {
        super(R.layout.item_protocol_unit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtocolUnitEntity item) {
        helper.setText(R.id.item_pro_start_tv, item.getStartWeight());
        helper.setText(R.id.item_pro_end_tv, item.getEndWeight());
        helper.setText(R.id.item_pro_price_tv, item.getPrice());
    }


}
