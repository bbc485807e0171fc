/*
 * Binds string items to item_delivery rows and ignores each string's value.
 */
package com.bravira.express.business.driver.cargo.delivery.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;

import java.util.List;

public class DeliveryAdapter extends BaseQuickAdapter<String ,BaseViewHolder> {
    public DeliveryAdapter(@Nullable List<String> data) {
        super(R.layout.item_delivery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Registering this view lets a listener set with setOnItemChildClickListener receive taps
        // on it, along with the row position.
        helper.addOnClickListener(R.id.item_delivery_tvArriveTransferStation);
    }
}
