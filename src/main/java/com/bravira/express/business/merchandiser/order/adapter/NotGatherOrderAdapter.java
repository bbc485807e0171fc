/*
 * Lists uncollected payments, one row per order. The settling company is on the left and the
 * payment amount on the right of a single two-sided text view.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.List;

public class NotGatherOrderAdapter extends BaseQuickAdapter<MerOrderEntity.DataBean, BaseViewHolder> {
    public NotGatherOrderAdapter(@Nullable List<MerOrderEntity.DataBean> data) {
        super(R.layout.item_merser_not_gather, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderEntity.DataBean item) {
        LeftAndRightTextView notGatherOrder = helper.getView(R.id.ng_order_tv);
        notGatherOrder.setLeftText(item.getSettlementCompany());
        notGatherOrder.setRightText(item.getPaymentMoney());
        // The same text view is both content and tap target, so the child-click listener sees
        // ng_order_tv for every row. It must use the position to find the order.
        helper.addOnClickListener(R.id.ng_order_tv);
    }
}
