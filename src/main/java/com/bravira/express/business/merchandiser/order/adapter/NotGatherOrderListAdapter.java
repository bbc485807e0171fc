/*
 * Binds merchant order entries from MerOrderEntity to rows of the shared order-search item layout.
 * The status and type strings are copied into text views exactly as received, with no mapping. The
 * adapter library calls convert once per bound row, and only the row container is registered for
 * child clicks.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;

import java.util.List;

public class NotGatherOrderListAdapter extends BaseQuickAdapter<MerOrderEntity.DataBean,
        BaseViewHolder> {
    public NotGatherOrderListAdapter(@Nullable List<MerOrderEntity.DataBean> data) {
        super(R.layout.item_mer_order_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderEntity.DataBean item) {

        helper.setText(R.id.item_wd_tvState,
                item.getOrderStatus());
        helper.setText(R.id.item_pick_number, "订单号: " + item.getOrderNum());
        helper.setText(R.id.item_pick_status,
                item.getOrderType());
        helper.setText(R.id.item_mer_send_address,
                item.getStartAddress());
        helper.setText(R.id.item_mer_end_address,
                item.getEndAddress());
        helper.setText(R.id.item_mer_send_name,
                item.getSender());
        // Count and unit are joined with no separator, so a count of 12 with unit 件 shows as
        // 数量:12件.
        helper.setText(R.id.item_mer_goodsInfo, "数量:" + item.getGoodsCount() + item.getUnitType());
        helper.setText(R.id.item_mer_received_name,
                item.getReceivedPeople());
        helper.setText(R.id.item_mer_time,
                "下单时间: " + item.getCreateOrderTime());
        // Clicks on the row container go to the adapter's item-child click listener, which gets
        // the view id and the adapter position rather than the item itself.
        helper.addOnClickListener(R.id.order_search_item_ll);
    }
}
