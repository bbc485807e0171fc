/*
 * Displays after-sale records as a flat list of mixed rows. Each entry's item type picks a header
 * layout (1), a single review line (2) or a footer with a details link (3).
 * BaseMultiItemQuickAdapter inflates the layout registered for that type, and convert switches on
 * the holder's view type to fill it.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerAfterSaleRecordEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.List;

public class MerAfterSalesRecordAdapter extends BaseMultiItemQuickAdapter<MerAfterSaleRecordEntity.DataBean, BaseViewHolder> {

    public MerAfterSalesRecordAdapter(List<MerAfterSaleRecordEntity.DataBean> data) {
        super(data);
        // The same three numbers appear in convert's switch. Adding a row kind means registering a
        // layout here and adding a case there.
        addItemType(1, R.layout.item_mer_sales_record_one);
        addItemType(2, R.layout.item_mer_after_sales_record);
        addItemType(3, R.layout.item_mer_sales_record_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerAfterSaleRecordEntity.DataBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                LeftAndRightTextView ltrSalesNumber = helper.getView(R.id.as_one_name);
                ltrSalesNumber.setLeftText("售后单号: " + item.getAftersaleNum());
                ltrSalesNumber.setRightText(item.getAftersaleStatus());
                break;
            case 2:
                // The review line is picked by indexing this entry's own check-result list with
                // the row's position in the whole adapter. The list must therefore hold more
                // entries than that position, or get throws IndexOutOfBoundsException.
                int position = helper.getAdapterPosition();
                MerAfterSaleRecordEntity.DataBean.CheckResultListBean resultListBean = item.getCheckResultList().get(position);
                LeftAndRightTextView ltrRecordContent = helper.getView(R.id.mer_record_content);
                ltrRecordContent.setLeftText(resultListBean.getCheckMan());
                ltrRecordContent.setRightText(resultListBean.getCheckStatus());
                break;
            case 3:
                // Footer rows only register the details view for child clicks. Types outside 1 to
                // 3 fall to default and bind nothing.
                helper.addOnClickListener(R.id.item_mer_record_details);
                break;
            default:
        }

    }
}
