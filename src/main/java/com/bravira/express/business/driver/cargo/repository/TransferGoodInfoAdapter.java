/*
 * Binds each goods line of a transfer order to one row of the item_driver_tranfer_good_info
 * layout, writing labeled text for its address, category, package, specs, count, weight and
 * volume.
 */
package com.bravira.express.business.driver.cargo.repository;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.util.StringUtils;

import java.util.List;

public class TransferGoodInfoAdapter extends BaseQuickAdapter<TransferEntity.GoodsListBean, BaseViewHolder> {
    /**
     * The list may be null, as annotated; every row uses the same fixed layout.
     */
    public TransferGoodInfoAdapter(@Nullable List<TransferEntity.GoodsListBean> data) {
        super(R.layout.item_driver_tranfer_good_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferEntity.GoodsListBean item) {
        // A null item returns early, so none of that row's text is set.
        if (item == null) {
            return;
        }
        // Starts empty so that an unknown unitType still yields a usable count label.
        String goodsNumberType = "";
        switch (item.getUnitType()) {
            case 1:
                goodsNumberType = "托";
                break;

            case 2:
                goodsNumberType = "件";
                break;

            case 3:
                goodsNumberType = "柜";
                break;

            default:
                break;
        }
        // Every value goes through StringUtils.dealNullText before concatenation, and the take
        // address and its details are joined with nothing between them.
        helper.setText(R.id.in_add_tv, "装货地址: " + StringUtils.dealNullText(item.getTakeAddress()) + StringUtils.dealNullText(item.getTakeAddressDetails()));
        helper.setText(R.id.in_category_tv, "品类: " + StringUtils.dealNullText(item.getBgoodsName()));
        helper.setText(R.id.in_package_tv, "包装: " + StringUtils.dealNullText(item.getBpackName()));
        helper.setText(R.id.in_specification_tv, "规格: " + StringUtils.dealNullText(item.getSpecs()));
        // The unit word prefixes the label, so unitType 2 with goodsCount "12" shows "件数: 12",
        // while unitType 0 shows "数: 12".
        helper.setText(R.id.in_number_tv, goodsNumberType + "数: " + StringUtils.dealNullText(item.getGoodsCount()));
        helper.setText(R.id.in_weight_tv, "重量(kg): " + StringUtils.dealNullText(item.getWeight()));
        helper.setText(R.id.in_volume_tv, "体积(m³): " + StringUtils.dealNullText(item.getGoodsVolume()));
    }

}
