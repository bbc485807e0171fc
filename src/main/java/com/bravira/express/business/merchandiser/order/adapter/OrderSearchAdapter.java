/*
 * Renders order search results (MerOrderReportEntity rows) into the same item layout used for
 * merchant orders. It turns the numeric order status into a label and builds the quantity text
 * from three separate totals. On every bind, convert sets the status label, copies the route,
 * sender and receiver fields, composes the quantity string and registers the row container for
 * child clicks.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.index.repository.MerOrderReportEntity;

import java.util.List;

public class OrderSearchAdapter extends BaseQuickAdapter<MerOrderReportEntity.DataBean,
        BaseViewHolder> {
    public OrderSearchAdapter(@Nullable List<MerOrderReportEntity.DataBean> data) {
        super(R.layout.item_mer_order_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerOrderReportEntity.DataBean item) {
        // Codes 1 to 4 map to waiting for dispatch, waiting for pickup, waiting for transfer
        // shipment and completed. Any other code, such as 5, sets nothing, so the status view
        // keeps whatever text it held before this bind.
        if (1 == item.getOrderStatus()) {
            helper.setText(R.id.item_wd_tvState, "待调度");
        } else if (2 == item.getOrderStatus()) {
            helper.setText(R.id.item_wd_tvState, "待取货");
        } else if (3 == item.getOrderStatus()) {
            helper.setText(R.id.item_wd_tvState, "待中转发货");
        } else if (4 == item.getOrderStatus()) {
            helper.setText(R.id.item_wd_tvState, "已完成");
        }
        helper.setText(R.id.item_pick_number,
                "订单号: " + item.getOrderNum());
        helper.setText(R.id.item_pick_status, item.getOrderType());
        helper.setText(R.id.item_mer_send_address, item.getStartAddress());
        helper.setText(R.id.item_mer_end_address, item.getEndAddress());
        helper.setText(R.id.item_mer_send_name, item.getSender());
        // The quantity text appends only the non-empty totals, in piece, pallet, container order.
        // TextUtils.isEmpty counts both null and "" as empty. For example, piece "3", pallet ""
        // and container "2" give 数量:3件2柜. When all three are empty, the fixed text 数量:0件0托0柜 is
        // shown instead of a bare prefix.
        if (TextUtils.isEmpty(item.getTotalPiece())) {
            if (TextUtils.isEmpty(item.getTotalTorr())) {
                if (TextUtils.isEmpty(item.getTotalGui())) {
                    helper.setText(R.id.item_mer_goodsInfo, "数量:0件0托0柜");
                } else {
                    helper.setText(R.id.item_mer_goodsInfo, "数量:" + item.getTotalGui() + "柜");
                }
            } else {
                if (TextUtils.isEmpty(item.getTotalGui())) {
                    helper.setText(R.id.item_mer_goodsInfo, "数量:" + item.getTotalTorr() + "托");
                } else {
                    helper.setText(R.id.item_mer_goodsInfo,
                            "数量:" + item.getTotalTorr() + "托" + item.getTotalGui() + "柜");
                }
            }
        } else {
            if (TextUtils.isEmpty(item.getTotalTorr())) {
                if (TextUtils.isEmpty(item.getTotalGui())) {
                    helper.setText(R.id.item_mer_goodsInfo, "数量:" + item.getTotalPiece() + "件");
                } else {
                    helper.setText(R.id.item_mer_goodsInfo,
                            "数量:" + item.getTotalPiece() + "件" + item.getTotalGui() + "柜");
                }
            } else {
                if (TextUtils.isEmpty(item.getTotalGui())) {
                    helper.setText(R.id.item_mer_goodsInfo,
                            "数量:" + item.getTotalPiece() + "件" + item.getTotalTorr() + "托");
                } else {
                    helper.setText(R.id.item_mer_goodsInfo,
                            "数量:" + item.getTotalPiece() + "件" + item.getTotalTorr() + "托" + item.getTotalGui() + "柜");
                }
            }
        }
        helper.setText(R.id.item_mer_received_name, item.getReceivedPeople());
        helper.setText(R.id.item_mer_time, "下单时间: " + item.getCreateOrderTime());

        // The row container is the only clickable child; the adapter's child click listener
        // receives its id and the row position.
        helper.addOnClickListener(R.id.order_search_item_ll);
    }
}
