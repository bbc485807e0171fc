/*
 * Binds orders waiting for pickup into cards showing status, number, type, addresses, parties,
 * quantity and order time, plus four action views whose taps go to the host's child-click
 * listener. The edit action is hidden for orders whose update type is 修改待审核.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;

import java.util.List;

public class MerPickupAdapter extends BaseQuickAdapter<MerOrderEntity.DataBean, BaseViewHolder> {
    public MerPickupAdapter(@Nullable List<MerOrderEntity.DataBean> data) {
        super(R.layout.item_merser_waiting_pickup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderEntity.DataBean item) {
        helper.setText(R.id.item_wd_tvState, item.getOrderStatus());
        helper.setText(R.id.item_pick_number, "订单号: " + item.getOrderNum());
        helper.setText(R.id.item_pick_status, item.getOrderType());
        helper.setText(R.id.item_mer_send_address, item.getStartAddress());
        helper.setText(R.id.item_mer_end_address, item.getEndAddress());
        helper.setText(R.id.item_mer_send_name, item.getSender());
        // Count and unit are concatenated directly; for example, count 3 and unit 箱 give 数量:3箱.
        helper.setText(R.id.item_mer_goodsInfo, "数量:" + item.getGoodsCount() + item.getUnitType());
        helper.setText(R.id.item_mer_received_name, item.getReceivedPeople());
        helper.setText(R.id.item_mer_time, "下单时间: " + item.getCreateOrderTime());
        //待审核
        if ("修改待审核".equals(item.getUpdateType())) {
            helper.setGone(R.id.im_edit_tv, false);
        } else {
            helper.setGone(R.id.im_edit_tv, true);
        }
        // The registered ids are the card container and the cancel, edit and contact views. The
        // listener tells them apart by view id.
        helper.addOnClickListener(R.id.item_pick_ll);
        helper.addOnClickListener(R.id.im_cancel_tv);
        helper.addOnClickListener(R.id.im_edit_tv);
        helper.addOnClickListener(R.id.im_contact_tv);
    }
}
