/*
 * Binds one goods entry of an order's detail: a unit word is chosen from unitType, then the
 * address, category, packing, specs, count, weight and volume are set as labelled text.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.entity.DriverOrderDetailEntity;

import java.util.List;

public class GoodInfoAdapter extends BaseQuickAdapter<DriverOrderDetailEntity.GoodsListBean, BaseViewHolder> {
    public GoodInfoAdapter(@Nullable List<DriverOrderDetailEntity.GoodsListBean> data) {
        super(R.layout.item_driver_good_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverOrderDetailEntity.GoodsListBean item) {
        // A null item is skipped, and the holder's views are left as they were.
        if (item == null) return;
        int unitType = item.getUnitType();
        String machiningUnit = "";
        // unitType 1, 2 and 3 choose the unit word that starts the count label, and any other
        // value leaves it empty. For example, unitType 2 with goodsCount 5 gives "件数: 5".
        switch (unitType) {
            case 1:
                machiningUnit = "托";
                break;
            case 2:
                machiningUnit = "件";
                break;
            case 3:
                machiningUnit = "柜";
                break;
        }

        helper.setText(R.id.in_add_tv,"装货地址: "+item.getTakeAddress());
        helper.setText(R.id.in_category_tv,"品类: "+item.getBgoodsName());
        helper.setText(R.id.in_package_tv,"包装: "+item.getBpackName());
        helper.setText(R.id.in_specification_tv,"规格: "+item.getSpecs());

        helper.setText(R.id.in_number_tv,machiningUnit+"数: "+item.getGoodsCount());
        helper.setText(R.id.in_weight_tv,"重量(kg): "+item.getWeight());
        helper.setText(R.id.in_volume_tv,"体积(m³): "+item.getGoodsVolume());

    }
}
