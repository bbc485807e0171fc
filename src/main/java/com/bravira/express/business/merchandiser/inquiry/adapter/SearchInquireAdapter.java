/*
 * Fills an item_search_result row from one DedicateContentBean.DataBean. It uses several
 * LeftAndRightTextView widgets: the first shows the line name on the left and a name, weight and
 * volume summary on the right. The others show price type, carrier fee, base insurance, note and
 * proposed price on their right side only. Rows have no click targets.
 */
package com.bravira.express.business.merchandiser.inquiry.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.inquiry.bean.DedicateContentBean;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.List;

public class SearchInquireAdapter extends BaseQuickAdapter<DedicateContentBean.DataBean, BaseViewHolder> {
    public SearchInquireAdapter(@Nullable List<DedicateContentBean.DataBean> data) {
        super(R.layout.item_search_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DedicateContentBean.DataBean item) {
        LeftAndRightTextView lineTv = (LeftAndRightTextView) helper.getView(R.id.sr_c_line_tv);
        LeftAndRightTextView contentTv = (LeftAndRightTextView) helper.getView(R.id.sr_c_content_tv);
        LeftAndRightTextView insuranceTv = (LeftAndRightTextView) helper.getView(R.id.sr_c_insurance_tv);

        lineTv.setLeftText(item.getLineName());
        // The summary joins name, weight with "kg" and volume with "m³". For example, "Goods 12kg
        // 0.5m³" for weight 12 and volume 0.5.
        lineTv.setRightText(item.getName() + " " + item.getWeight() + "kg " + item.getGoodsVolume() + "m³");
        LeftAndRightTextView priceTypeTv = (LeftAndRightTextView) helper.getView(R.id.sr_c_priceType_tv);
        priceTypeTv.setRightText(item.getPriceType());
        // A missing carrier fee or base insurance is shown as an empty string rather than passed
        // on as null. Price type, note and proposed price are passed through unchanged.
        contentTv.setRightText(item.getCarrierFee() == null ? "" : item.getCarrierFee());
        insuranceTv.setRightText(item.getBaseInsurance() == null ? "" : item.getBaseInsurance());
        LeftAndRightTextView noteTv = (LeftAndRightTextView) helper.getView(R.id.sr_c_note_tv);
        noteTv.setRightText(item.getNote());
        LeftAndRightTextView propricd = (LeftAndRightTextView) helper.getView(R.id.sr_c_proposedprice_tv);
        propricd.setRightText(item.getProposedPrice());
    }
}
