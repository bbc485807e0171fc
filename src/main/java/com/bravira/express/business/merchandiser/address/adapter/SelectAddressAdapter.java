/*
 * Renders each SelectAddressEntity.DataBean as a single text row in item_dedicate_line_content,
 * showing only its name.
 */
package com.bravira.express.business.merchandiser.address.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.address.repository.SelectAddressEntity;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<SelectAddressEntity.DataBean, BaseViewHolder> {

    public SelectAddressAdapter(@Nullable List<SelectAddressEntity.DataBean> data) {
        super(R.layout.item_dedicate_line_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectAddressEntity.DataBean item) {

        helper.setText(R.id.item_line_content_tv, item.getName());
        // The text view itself, not the whole row, is registered for child clicks. The host
        // therefore gets the tapped position through the adapter's child-click listener.
        helper.addOnClickListener(R.id.item_line_content_tv);
    }
}
