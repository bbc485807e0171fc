/*
 * Binds the rows of a sectioned list of dedicated lines: header rows show the entity's header
 * text, and content rows show the wrapped item's line name.
 */
package com.bravira.express.business.merchandiser.inquiry;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.inquiry.repository.DedicateLineHeadEntity;

import java.util.List;

public class SelectDedicateLineAdapter extends BaseSectionQuickAdapter<DedicateLineHeadEntity, BaseViewHolder> {

    public SelectDedicateLineAdapter(int layoutResId, int sectionHeadResId, List<DedicateLineHeadEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DedicateLineHeadEntity item) {
        helper.setText(R.id.item_line_head_tv,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DedicateLineHeadEntity item) {
        helper.setText(R.id.item_line_content_tv,item.t.getLineName());
        // Registers the name text as a clickable child so taps reach the adapter's
        // OnItemChildClickListener with the row position.
        helper.addOnClickListener(R.id.item_line_content_tv);
    }
}
