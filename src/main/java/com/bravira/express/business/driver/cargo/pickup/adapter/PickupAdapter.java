/*
 * Binds each pickup-order row of CargoEntity.DataBean into the item_pick_up layout. Each row gets
 * a fixed pending-pickup label, a null-safe order number and addresses, a bracketed goods summary,
 * and action buttons whose visibility and confirm label depend on driverStatus. Clicks on four
 * child views are registered here and delivered to whatever item-child click listener is set on
 * the adapter.
 */
package com.bravira.express.business.driver.cargo.pickup.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.cargo.delivery.CargoEntity;
import com.bravira.express.util.StringUtils;

import java.util.List;

public class PickupAdapter extends BaseQuickAdapter<CargoEntity.DataBean, BaseViewHolder> {

    public PickupAdapter(@Nullable List<CargoEntity.DataBean> data) {
        super(R.layout.item_pick_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CargoEntity.DataBean item) {
        helper.setText(R.id.item_pp_tvOrderNum, "提货单号:" + StringUtils.dealNullText(item.getGoodsNum()));
        helper.setText(R.id.item_pp_tvOrderType, item.getTime());
        helper.setText(R.id.item_pp_tvState, "待取货");
        helper.setText(R.id.item_pp_tvSrc, StringUtils.dealNullText(item.getTakeAddress()));
        helper.setText(R.id.item_pp_tvDes, StringUtils.dealNullText(item.getEndAddress()));
        // Builds the summary as "(name  countunit  [weightkg  ][volumem³  ])". For example, name
        // Steel, count 3, unit box, weight 12 and an empty volume give "(Steel  3box  12kg  )".
        // Name, count and unit are appended as they are, so a null one shows as the text null.
        StringBuilder detail = new StringBuilder();
        detail.append("(");
        detail.append(item.getName());
        detail.append("  ");
        detail.append(item.getGoodsCount());
        detail.append(item.getUnitType());
        detail.append("  ");

        // Weight and volume are each left out when they are null or empty, since TextUtils.isEmpty
        // covers both cases.
        String weight = item.getWeight();
        if (!TextUtils.isEmpty(weight)) {
            detail.append(weight);
            detail.append("kg");
            detail.append("  ");
        }

        String volume = item.getGoodsVolume();
        if (!TextUtils.isEmpty(volume)) {
            detail.append(volume);
            detail.append("m³");
            detail.append("  ");
        }
        detail.append(")");
        helper.setText(R.id.item_pp_tvDetail, StringUtils.dealNullText(detail.toString()));
        item.getOrderStatus();

        // setGone(id, true) makes a view visible and false makes it gone. Status 0 hides the
        // accept button and shows the contact, confirm, address and carrier views. Status 3 does
        // the reverse.
        if (item.getDriverStatus() == 0) {
            helper.setText(R.id.item_pp_tvConfirmOrdered, "确认取货");
            helper.setGone(R.id.item_pp_tvAcceptOrder, false);
            helper.setGone(R.id.item_pp_tvTelDispatcher, true);
            helper.setGone(R.id.item_pp_tvTelSaleMan, true);
            helper.setGone(R.id.item_pp_tvConfirmOrdered, true);
            helper.setGone(R.id.item_pp_tvAddress,true);
            helper.setGone(R.id.item_pp_tvCarrier,true);

            // Address and carrier texts are filled only here, because status 3 hides both views.
            helper.setText(R.id.item_pp_tvAddress,"取件地址:"+StringUtils.dealNullText(item.getTakeAddressDetails()));
            helper.setText(R.id.item_pp_tvCarrier,"承运商:"+StringUtils.dealNullText(item.getCarrierName()));
        } else if (item.getDriverStatus() == 3) {
            helper.setText(R.id.item_pp_tvConfirmOrdered, "确认订单");
            helper.setGone(R.id.item_pp_tvAcceptOrder, true);
            helper.setGone(R.id.item_pp_tvTelDispatcher, false);
            helper.setGone(R.id.item_pp_tvTelSaleMan, false);
            helper.setGone(R.id.item_pp_tvConfirmOrdered, false);
            helper.setGone(R.id.item_pp_tvAddress,false);
            helper.setGone(R.id.item_pp_tvCarrier,false);
        }
        // These child ids are registered on every bind, whatever the status, so taps on them reach
        // the adapter's item-child click listener.
        helper.addOnClickListener(R.id.item_pp_tvAcceptOrder);
        helper.addOnClickListener(R.id.item_pp_tvTelDispatcher);
        helper.addOnClickListener(R.id.item_pp_tvTelSaleMan);
        helper.addOnClickListener(R.id.item_pp_tvConfirmOrdered);
    }
}
