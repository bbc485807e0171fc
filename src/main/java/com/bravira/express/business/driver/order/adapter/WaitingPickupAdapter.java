/*
 * Binds one order to one row of the waiting-for-pickup list, writing order, route, people, carrier
 * and pickup address into the row and a bracketed goods summary. The status text "待取件" is fixed
 * rather than taken from the order, so the list passed in must hold only orders in that state.
 * Apart from the layout, view ids and address label, it mirrors WaitingDeliveryAdapter line for
 * line.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.OrderEntity;

import java.util.List;

/**
 * 待提货
 */

public class WaitingPickupAdapter extends BaseQuickAdapter<OrderEntity.DataBean, BaseViewHolder> {
    public WaitingPickupAdapter(@Nullable List<OrderEntity.DataBean> data) {
        // Uses the pickup row layout, whose view ids all carry the item_wp_ prefix used below.
        super(R.layout.item_driver_waiting_pickup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.DataBean item) {
        helper.setText(R.id.item_wp_tvOrderNum, "订单号:" + item.getOrderNum());
        helper.setText(R.id.item_wp_tvOrderType, item.getOrderType());
        helper.setText(R.id.item_wp_tvState, "待取件");
        helper.setText(R.id.item_wp_tvSrc, item.getStartAddress());
        helper.setText(R.id.item_wp_tvDes, item.getEndAddress());
        helper.setText(R.id.item_wp_tvSender, item.getSender());
        helper.setText(R.id.item_wp_tvReceivedPeople, item.getReceivedPeople());
        // Example: name Steel, count 3, unit crates, empty weight, volume 2 give "(Steel  3crates
        // 2m³  )". A missing weight or volume removes that part and its trailing spaces.
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        //商品名称
        builder.append(item.getBgoodsName());
        builder.append("  ");

        //件量+包装单位
        builder.append(item.getGoodsCount());
        builder.append(item.getUnitType());
        builder.append("  ");

        //重量
        String weight = item.getWeight();
        if (!TextUtils.isEmpty(weight)) {
            builder.append(weight);
            builder.append("kg");
            builder.append("  ");
        }
        //体积
        String goodsVolume =item.getGoodsVolume();
        if (!TextUtils.isEmpty(goodsVolume)) {
            builder.append(goodsVolume);
            builder.append("m³");
            builder.append("  ");
        }
        builder.append(")");
        helper.setText(R.id.item_wp_tvDetail, builder.toString());
        //取件地址
        helper.setText(R.id.item_wp_tvAddress,"取件地址:"+
                (TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress()));
        //承运商
        helper.setText(R.id.item_wp_tvCarrier, "承运商:" +
                (TextUtils.isEmpty(item.getCarrierName()) ? "" : item
                        .getCarrierName()));
        // These three views report clicks separately through the item-child click callback, so the
        // handler can tell which button was pressed and for which position.
        helper.addOnClickListener(R.id.item_wp_tvTelSaleMan);
        helper.addOnClickListener(R.id.item_wp_tvTelDispatcher);
        helper.addOnClickListener(R.id.item_wp_tvArriveTransferStation);
    }
}
