/*
 * Binds after-sale orders into cards laid out like the order lists. The status badge reads
 * getStatus rather than the order status, and the apply view is shown or hidden per status. Three
 * child views are registered so the host's child-click listener can tell record, apply and card
 * taps apart by view id.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;

import java.util.List;

public class MerAfterSalesOrderAdapter extends BaseQuickAdapter<MerOrderEntity.DataBean, BaseViewHolder> {
    public MerAfterSalesOrderAdapter(@Nullable List<MerOrderEntity.DataBean> data) {
        super(R.layout.item_mercher_after_sales_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderEntity.DataBean item) {
        helper.setText(R.id.item_wd_tvState, item.getStatus());
        helper.setText(R.id.item_pick_number, "订单号: " + item.getOrderNum());
        helper.setText(R.id.item_pick_status, item.getOrderType());
        helper.setText(R.id.item_mer_send_address, item.getStartAddress());
        helper.setText(R.id.item_mer_end_address, item.getEndAddress());
        helper.setText(R.id.item_mer_send_name, item.getSender());
        helper.setText(R.id.item_mer_goodsInfo, "数量:" + item.getGoodsCount() + item.getUnitType());
        helper.setText(R.id.item_mer_received_name, item.getReceivedPeople());
        helper.setText(R.id.item_mer_time, "下单时间: " + item.getCreateOrderTime());
        // setGone(id, false) sets the view to GONE. When the status is exactly 待审核 (pending
        // review), had_apply_after_tv is removed; for any other status, null included, it is
        // shown. Both branches are needed because cards are reused.
        if ("待审核".equals(item.getStatus())) {
            helper.setGone(R.id.had_apply_after_tv, false);
        } else {
            helper.setGone(R.id.had_apply_after_tv, true);
        }
        // had_apply_after_tv is registered even when gone, and a gone view receives no taps.
        helper.addOnClickListener(R.id.item_after_sales_order_tvRecord);
        helper.addOnClickListener(R.id.had_apply_after_tv);
        helper.addOnClickListener(R.id.item_after_o_ll);
    }
}
