/*
 * Binds orders awaiting scheduling to rows of the waiting-schedule layout. Each row shows the
 * order number, type and status strings as received, plus route, parties, quantity and creation
 * time. Each row exposes three clickable children: edit, cancel and the detail area. The edit
 * control is hidden while the order's update type equals the pending-modification marker string.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;

import java.util.List;

public class SchedulingAdapter extends BaseQuickAdapter<MerOrderEntity.DataBean, BaseViewHolder> {
    public SchedulingAdapter(@Nullable List<MerOrderEntity.DataBean> data) {
        super(R.layout.item_merser_waiting_schedu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderEntity.DataBean item) {
        helper.setText(R.id.item_mer_s_tvType,
                "订单号: " + item.getOrderNum());
        helper.setText(R.id.item_mer_right_tvType,
                item.getOrderType());
        helper.setText(R.id.item_wd_tvState,
                item.getOrderStatus());
        helper.setText(R.id.item_mer_send_address,
                item.getStartAddress());
        helper.setText(R.id.item_mer_end_address,
                item.getEndAddress());
        // Shows the sender, falls back to the settlement company when the sender is null, and
        // shows an empty string when both are null, so the view is never given null.
        helper.setText(R.id.item_mer_send_name,
                (item.getSender() == null ? item.getSettlementCompany() : item.getSender()) == null
                        ? "" : (item.getSender() == null ? item.getSettlementCompany() :
                        item.getSender()));
        helper.setText(R.id.item_mer_goodsInfo, "数量:" + item.getGoodsCount() + item.getUnitType());
        helper.setText(R.id.item_mer_received_name,
                item.getReceivedPeople());
        helper.setText(R.id.item_mer_time,
                "下单时间: " + item.getCreateOrderTime());
        // In this adapter library, setGone(id, false) makes the view GONE and setGone(id, true)
        // makes it VISIBLE. Both branches run on every bind, so a recycled row never keeps the
        // previous order's edit-button visibility.
        if ("修改待审核".equals(item.getUpdateType())) {
            helper.setGone(R.id.im_edit_tv, false);
        } else {
            helper.setGone(R.id.im_edit_tv, true);
        }
        // All three ids are reported to the same adapter child click listener, which has to tell
        // them apart by view id.
        helper.addOnClickListener(R.id.im_edit_tv);
        helper.addOnClickListener(R.id.im_cancel_tv);
        helper.addOnClickListener(R.id.mer_item_order_d);
    }
}
