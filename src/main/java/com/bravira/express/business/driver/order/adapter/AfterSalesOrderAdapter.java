/*
 * Binds one after-sales order row. Number, type, addresses, sender and receiver are copied from
 * the order bean, the state label is fixed, and a goods summary is built from name, count, unit,
 * weight and volume. The record button is registered as a child click, so the host's item-child
 * listener receives its taps.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.OrderEntity;

import java.util.List;

public class AfterSalesOrderAdapter extends BaseQuickAdapter<OrderEntity.DataBean, BaseViewHolder> {

    public AfterSalesOrderAdapter(@Nullable List<OrderEntity.DataBean> data) {
        super(R.layout.item_driver_after_sales_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.DataBean item) {
        helper.setText(R.id.item_aso_tvOrderNum, "订单号:" + item.getOrderNum());
        helper.setText(R.id.item_aso_tvOrderType, item.getOrderType());
        // The state text is the same for every row and is not read from the item.
        helper.setText(R.id.item_aso_tvState, "售后单");
        helper.setText(R.id.item_aso_tvSrc, item.getStartAddress());
        helper.setText(R.id.item_aso_tvDes, item.getEndAddress());
        helper.setText(R.id.item_aso_tvSender, item.getSender());
        helper.setText(R.id.item_aso_tvReceivedPeople, item.getReceivedPeople());
        // For example, name "Steel", count 10, unit "box", weight "200" and an empty volume give
        // "(Steel  10box  200kg  )".
        StringBuilder sbGoodInfo = new StringBuilder();
        sbGoodInfo.append("(");
        sbGoodInfo.append(item.getBgoodsName()).append("  ");
        sbGoodInfo.append(item.getGoodsCount()).append(item.getUnitType()).append("  ");
        String weight = item.getWeight();
        // A null or empty weight or volume is left out together with its unit and spacing.
        if (!TextUtils.isEmpty(weight)) {
            sbGoodInfo.append(weight).append("kg").append("  ");
        }
        String goodsVolume = item.getGoodsVolume();
        if (!TextUtils.isEmpty(goodsVolume)) {
            sbGoodInfo.append(goodsVolume).append("m³").append("  ");
        }
        sbGoodInfo.append(")");

        helper.setText(R.id.item_aso_tvDetail, sbGoodInfo.toString());
        helper.addOnClickListener(R.id.item_aso_tvRecord);
    }
}
