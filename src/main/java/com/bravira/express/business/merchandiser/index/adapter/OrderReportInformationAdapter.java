/*
 * Binds the cargo details of one order line into a fixed set of labelled text views, covering the
 * loading address, prices, goods, warehouse and quantity fields, with null text replaced through
 * StringUtils helpers.
 */
package com.bravira.express.business.merchandiser.index.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.util.StringUtils;

import java.util.List;

public class OrderReportInformationAdapter extends BaseQuickAdapter<OrderReportDetailsEntity.DataBean, BaseViewHolder> {

    public OrderReportInformationAdapter(@Nullable List<OrderReportDetailsEntity.DataBean> data) {
        super(R.layout.item_information, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderReportDetailsEntity.DataBean item) {
        // A null entry sets nothing, so the recycled views keep whatever they showed before.
        if (item == null) {
            return;
        }
        // The address line shows only its label when takeAddress is absent. Details are appended with no
        // separator, and null details add nothing.
        if (item.getTakeAddress() != null) {
            helper.setText(R.id.in_add_tv, "装货地址: " + item.getTakeAddress() + (item.getTakeAddressDetails() == null ? "" : item.getTakeAddressDetails()));
        } else {
            helper.setText(R.id.in_add_tv, "装货地址: ");
        }
        // Unlike the fields below, freight and unit price get no null handling and are
        // concatenated as they are.
        helper.setText(R.id.in_freight_tv, "运费: " + item.getFreight());
        helper.setText(R.id.in_unit_price_tv, "单价: " + item.getUnitPrice());
        helper.setText(R.id.in_category_tv, "品类: " + StringUtils.dealNullText(item.getBgoodsName()));
        helper.setText(R.id.in_houseName_tv, "仓库名称: " + StringUtils.dealNullText(item.getTakeArehouse()));
        helper.setText(R.id.in_house_phone_tv, "仓库电话: " + StringUtils.dealNullText(item.getTakePhone()));
        helper.setText(R.id.in_package_tv, "包装: " + StringUtils.dealNullText(item.getBpackName()));
        helper.setText(R.id.in_specification_tv, "规格: " + StringUtils.dealNullText(item.getSpecs()));
        // unitType picks the quantity label: 1 for pallet count, 2 for piece count, 3 for
        // container count, each followed by goodsCount; for example unitType 2 with goodsCount 40
        // shows 件数: 40. Any other value sets no text, leaving what the layout or an earlier bound
        // row put there.
        if (item.getUnitType() == 1) {
            helper.setText(R.id.in_number_tv, "托数: " + item.getGoodsCount());
        } else if (item.getUnitType() == 2) {
            helper.setText(R.id.in_number_tv, "件数: " + item.getGoodsCount());
        } else if (item.getUnitType() == 3) {
            helper.setText(R.id.in_number_tv, "柜数: " + item.getGoodsCount());
        }
        // Weight and volume go through dealNumberText rather than dealNullText.
        helper.setText(R.id.in_weight_tv, "重量(kg): " + StringUtils.dealNumberText(item.getWeight()));
        helper.setText(R.id.in_volume_tv, "体积(m³): " + StringUtils.dealNumberText(item.getGoodsVolume()));
    }


}
