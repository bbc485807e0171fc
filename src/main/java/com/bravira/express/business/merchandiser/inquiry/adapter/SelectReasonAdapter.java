/*
 * Lists reason categories by name using the item_dedicate_line_content row layout. Each name is a
 * clickable child view whose taps reach the adapter's item-child-click listener.
 */
package com.bravira.express.business.merchandiser.inquiry.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.inquiry.bean.ReasonCategoryEntity;

import java.util.List;

public class SelectReasonAdapter extends BaseQuickAdapter<ReasonCategoryEntity, BaseViewHolder> {
    public SelectReasonAdapter(@Nullable List<ReasonCategoryEntity> data) {
        super(R.layout.item_dedicate_line_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReasonCategoryEntity item) {
        helper.setText(R.id.item_line_content_tv, item.getName());
        // A tap on the name text view reports this row's position to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.item_line_content_tv);
    }
}
