/*
 * Binds one order summary per row of the order report list: the order number, the settlement
 * company (or the placeholder 暂无 when it is null) and the total piece count, plus an underlined
 * details label.
 */
package com.bravira.express.business.merchandiser.index.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.index.repository.MerOrderReportEntity;

import java.util.List;

public class OrderReportAdapter extends BaseQuickAdapter<MerOrderReportEntity.DataBean, BaseViewHolder> {


    public OrderReportAdapter(@Nullable List<MerOrderReportEntity.DataBean> data) {
        super(R.layout.item_order_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderReportEntity.DataBean item) {
        helper.setText(R.id.i_or_number, item.getOrderNum());
        helper.setText(R.id.i_or_settle, item.getSettlementCompany() == null ? "暂无" : item.getSettlementCompany());
        helper.setText(R.id.i_or_amount, item.getTotalPiece());
        TextView details = helper.getView(R.id.i_or_details);
        // setFlags replaces the other paint flags rather than adding to them.
        details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Registering the details label as a child view sends its taps to the adapter's item-child
        // click listener, set by whoever uses this adapter, instead of the whole-row click
        // listener.
        helper.addOnClickListener(R.id.i_or_details);

    }
}
