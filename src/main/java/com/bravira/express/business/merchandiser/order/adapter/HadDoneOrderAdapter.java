/*
 * Fills one card per completed order with status, number, type, both addresses, sender, receiver,
 * quantity and order time, and registers three tappable child views. Taps are handled by whoever
 * sets the adapter's item-child click listener, which receives the tapped view's id and the
 * position.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;

import java.util.List;

public class HadDoneOrderAdapter extends BaseQuickAdapter<MerOrderEntity.DataBean, BaseViewHolder> {
    public HadDoneOrderAdapter(@Nullable List<MerOrderEntity.DataBean> data) {
        super(R.layout.item_merser_had_done_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderEntity.DataBean item) {
        helper.setText(R.id.item_wd_tvState, item.getOrderStatus());
        helper.setText(R.id.item_pick_number, "订单号: " + item.getOrderNum());
        helper.setText(R.id.item_pick_status, item.getOrderType());
        helper.setText(R.id.item_mer_send_address, item.getStartAddress());
        helper.setText(R.id.item_mer_end_address, item.getEndAddress());
        helper.setText(R.id.item_mer_send_name, item.getSender());
        // Count and unit are joined with no space; for example, count 5 and unit 件 give 数量:5件. A
        // null object value would print as the word null through string concatenation.
        helper.setText(R.id.item_mer_goodsInfo, "数量:"+item.getGoodsCount() + item.getUnitType());
        helper.setText(R.id.item_mer_received_name, item.getReceivedPeople());
        helper.setText(R.id.item_mer_time, "下单时间: " + item.getCreateOrderTime());
        // Child clicks are only delivered for ids registered this way. The card container and two
        // action views each report their own id.
        helper.addOnClickListener(R.id.item_done_o_ll);
        helper.addOnClickListener(R.id.item_delivery_tvTelDispatcher);
        helper.addOnClickListener(R.id.had_apply_after_tv);
    }
}
