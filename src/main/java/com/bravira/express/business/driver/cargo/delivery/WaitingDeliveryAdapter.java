/*
 * RecyclerView adapter that binds each waiting-to-ship cargo entry into
 * item_driver_waiting_delivery. For each row it sets the pickup number, time, a fixed status,
 * origin and destination, a bracketed goods summary, and the carrier address and name. It also
 * registers three child views so their taps go to the adapter's child-click listener.
 */
package com.bravira.express.business.driver.cargo.delivery;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.util.StringUtils;

import java.util.List;

public class WaitingDeliveryAdapter extends BaseQuickAdapter<CargoEntity.DataBean, BaseViewHolder> {
    public WaitingDeliveryAdapter(@Nullable List<CargoEntity.DataBean> data) {
        super(R.layout.item_driver_waiting_delivery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CargoEntity.DataBean item) {
        item.getOrderNum();
        helper.setText(R.id.item_wd_tvOrderNum, "提货单号:" + item.getGoodsNum());

        // 时间
        helper.setText(R.id.item_wd_tvOrderType, item.getTime());
        helper.setText(R.id.item_wd_tvState, "待发货");

        // 起点 终点
        helper.setText(R.id.item_wd_tvSrc, "广州");
        helper.setText(R.id.item_wd_tvDes, item.getEndAddress());

        // 货物详情
        final StringBuilder details = new StringBuilder();
        // The summary is built in parentheses with two-space separators; with no weight or volume,
        // name "Box", count 3 and unit "pcs" give "(Box  3pcs  )".
        details.append("(").append(item.getName());
        details.append("  ").append(item.getGoodsCount()).append(item.getUnitType());
        details.append("  ");
        final String weight = item.getWeight();
        // A null or empty weight or volume is left out together with its separator; values that
        // are present are formatted by StringUtils.getNum before the unit is added.
        if (!TextUtils.isEmpty(weight)) {
            details.append(StringUtils.getNum(weight)).append("kg");
            details.append("  ");
        }
        final String goodsVolume = item.getGoodsVolume();
        if (!TextUtils.isEmpty(goodsVolume)) {
            details.append(StringUtils.getNum(goodsVolume)).append("m³");
            details.append("  ");
        }
        details.append(")");
        helper.setText(R.id.item_wd_tvDetail, details.toString());

        //  下部承运商地址,名称
        helper.setText(R.id.item_wd_tvAddress, "承运商地址:" + item.getAddress());
        helper.setText(R.id.item_wd_tvCarrier, "承运商:" + item.getCarrierName());

        // These taps reach BaseQuickAdapter's item-child-click listener, which the hosting screen
        // must set to handle them.
        helper.addOnClickListener(R.id.item_wd_tvTelSaleMan);
        helper.addOnClickListener(R.id.item_wd_tvTelDispatcher);
        helper.addOnClickListener(R.id.item_wd_tvArriveTransferStation);
    }
}
