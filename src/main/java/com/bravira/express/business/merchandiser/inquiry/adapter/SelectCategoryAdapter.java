/*
 * Shows each category's name in the shared item_dedicate_line_content row layout. The text view is
 * a child-click target, so the hosting screen's item-child-click listener gets the tapped
 * position.
 */
package com.bravira.express.business.merchandiser.inquiry.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.inquiry.bean.CategoryEntity;

import java.util.List;

public class SelectCategoryAdapter extends BaseQuickAdapter<CategoryEntity.DataBean, BaseViewHolder> {
    public SelectCategoryAdapter(@Nullable List<CategoryEntity.DataBean> data) {
        super(R.layout.item_dedicate_line_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity.DataBean item) {
        helper.setText(R.id.item_line_content_tv,item.getName());
        // A tap on the name text view is reported to the item-child-click listener with this row's
        // position.
        helper.addOnClickListener(R.id.item_line_content_tv);
    }
}
