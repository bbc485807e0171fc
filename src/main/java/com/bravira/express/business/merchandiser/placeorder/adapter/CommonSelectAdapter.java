/*
 * Uses the same single-line row as the outlet adapter, but each item is a plain string shown as it
 * is.
 */
package com.bravira.express.business.merchandiser.placeorder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;

import java.util.List;

/**
 * @Package: com.bravira.express.business.merchandiser.placeorder.adapter
 */
public class CommonSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    public CommonSelectAdapter(@Nullable List<String> data) {
        super(R.layout.item_dedicate_line_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_line_content_tv,item);
        // Taps on the text reach the host through the adapter's item-child click listener, which
        // receives the tapped item's position.
        helper.addOnClickListener(R.id.item_line_content_tv);
    }
}
