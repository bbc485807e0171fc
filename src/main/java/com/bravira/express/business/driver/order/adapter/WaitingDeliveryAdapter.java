/*
 * Binds one order to one row of the waiting-for-delivery list. The base adapter calls convert for
 * each row it shows, which fills the text views and builds a bracketed goods summary. The status
 * label is fixed text, not read from the order, so the list must already hold only orders in that
 * state.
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
 * 待发货
 */

public class WaitingDeliveryAdapter extends BaseQuickAdapter<OrderEntity.DataBean, BaseViewHolder> {
    public WaitingDeliveryAdapter(@Nullable List<OrderEntity.DataBean> data) {
        // The row layout is fixed here; a null list is accepted and the base adapter then starts
        // with no rows.
        super(R.layout.item_driver_waiting_delivery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.DataBean item) {
        helper.setText(R.id.item_wd_tvOrderNum, "订单号:" + item.getOrderNum());
        helper.setText(R.id.item_wd_tvOrderType, item.getOrderType());
        helper.setText(R.id.item_wd_tvState, "待发货");
        helper.setText(R.id.item_wd_tvSrc, item.getStartAddress());
        helper.setText(R.id.item_wd_tvDes, item.getEndAddress());
        helper.setText(R.id.item_wd_tvSender,  item.getSender());
        helper.setText(R.id.item_wd_tvReceivedPeople, item.getReceivedPeople());
        // Example: name Cement, count 10, unit bags, weight 500 and empty volume give "(Cement
        // 10bags  500kg  )". Each part ends with two spaces, and weight and volume are dropped
        // entirely when empty.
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
        String goodsVolume = item.getGoodsVolume();
        if (!TextUtils.isEmpty(goodsVolume)) {
            builder.append(goodsVolume);
            builder.append("m³");
            builder.append("  ");
        }
        builder.append(")");
        helper.setText(R.id.item_wd_tvDetail, builder.toString());
        //承运商
        helper.setText(R.id.item_wd_tvAddress,"承运商地址:"+
                (TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress()));
        // As with the address above, an empty or null carrier name shows the bare label rather
        // than the text null.
        helper.setText(R.id.item_wd_tvCarrier,
                "承运商:" + (TextUtils.isEmpty(item.getCarrierName()) ? "" : item
                        .getCarrierName()));
        // Clicks on these three views come back through the adapter's item-child click callback
        // with the view id and position, not as whole-row clicks.
        helper.addOnClickListener(R.id.item_wd_tvTelSaleMan);
        helper.addOnClickListener(R.id.item_wd_tvTelDispatcher);
        helper.addOnClickListener(R.id.item_wd_tvArriveTransferStation);
    }
}
