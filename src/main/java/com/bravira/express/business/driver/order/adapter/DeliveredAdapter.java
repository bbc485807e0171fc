/*
 * Binds one delivered order row. Order fields are copied into text views, the state label is
 * fixed, and a bracketed goods summary is built from name, count, unit, weight and volume.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.OrderEntity;

import java.util.List;

public class DeliveredAdapter extends BaseQuickAdapter<OrderEntity.DataBean, BaseViewHolder> {

    public DeliveredAdapter(@Nullable List<OrderEntity.DataBean> data) {
        super(R.layout.item_driver_delivered, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.DataBean item) {
        helper.setText(R.id.item_dd_tvOrderNum, "订单号:" + item.getOrderNum());
        helper.setText(R.id.item_dd_tvOrderType, item.getOrderType());
        // Every row in this list shows the same state text and does not read it from the item.
        helper.setText(R.id.item_dd_tvState, "已发货");
        helper.setText(R.id.item_dd_tvSrc, item.getStartAddress());
        helper.setText(R.id.item_dd_tvDes, item.getEndAddress());
        helper.setText(R.id.item_dd_tvSender, item.getSender());
        helper.setText(R.id.item_dd_tvReceivedPeople, item.getReceivedPeople());
        // For example, name "Rice", count 3, unit "bag", an empty weight and volume "1.5" give
        // "(Rice  3bag  1.5m³  )".
        StringBuilder sbGoodInfo = new StringBuilder();
        sbGoodInfo.append("(");
        sbGoodInfo.append(item.getBgoodsName()).append("  ");
        sbGoodInfo.append(item.getGoodsCount()).append(item.getUnitType()).append("  ");
        String weight = item.getWeight();
        // A null or empty weight or volume is left out with its unit, so the bracket holds only
        // the values that are present.
        if (!TextUtils.isEmpty(weight)) {
            sbGoodInfo.append(weight).append("kg").append("  ");
        }
        String goodsVolume = item.getGoodsVolume();
        if (!TextUtils.isEmpty(goodsVolume)) {
            sbGoodInfo.append(goodsVolume).append("m³").append("  ");
        }
        sbGoodInfo.append(")");

        helper.setText(R.id.item_dd_tvDetail, sbGoodInfo.toString());
    }
}
