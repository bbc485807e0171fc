/*
 * Binds orders in transfer into cards with number, status, type, addresses, parties, quantity and
 * order time, and hides the edit action while a modification awaits review. Edit, contact and card
 * taps are registered for the host's child-click listener; unlike the pickup list, no cancel
 * action is registered.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;

import java.util.List;

public class MerTransferAdapter extends BaseQuickAdapter<MerOrderEntity.DataBean, BaseViewHolder> {
    public MerTransferAdapter(@Nullable List<MerOrderEntity.DataBean> data) {
        super(R.layout.item_merser_transfer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderEntity.DataBean item) {
        // Number and type use transfer-specific ids, while the other fields use the same ids as
        // the pickup and completed-order cards.
        helper.setText(R.id.item_transfer_number, "订单号: " + item.getOrderNum());
        helper.setText(R.id.item_wd_tvState, item.getOrderStatus());
        helper.setText(R.id.item_transfer_status, item.getOrderType());
        helper.setText(R.id.item_mer_send_address, item.getStartAddress());
        helper.setText(R.id.item_mer_end_address, item.getEndAddress());
        helper.setText(R.id.item_mer_send_name, item.getSender());
        // Count and unit are concatenated directly; for example, 2 and 托 give 数量:2托.
        helper.setText(R.id.item_mer_goodsInfo, "数量:"+item.getGoodsCount() + item.getUnitType());
        helper.setText(R.id.item_mer_received_name, item.getReceivedPeople());
        helper.setText(R.id.item_mer_time, "下单时间: " + item.getCreateOrderTime());
        // As in the pickup list, the edit button is hidden while an edit awaits review ("修改待审核").
        if ("修改待审核".equals(item.getUpdateType())){
            helper.setGone(R.id.im_edit_tv,false);
        }else{
            helper.setGone(R.id.im_edit_tv,true);
        }
        // Taps reach the listener with their view id. The edit view stays registered even while it
        // is gone.
        helper.addOnClickListener(R.id.im_edit_tv);
        helper.addOnClickListener(R.id.im_contact_tv);
        helper.addOnClickListener(R.id.item_trans_o_ll);
    }
}
