/*
 * Binds shopping-cart entries to item_shopping_cart rows. Each row shows the line name and one
 * summary line with name, weight in kg, volume in m³ and a count. The count's unit depends on
 * unitType. The delete button is registered as a child-click target so the hosting screen can
 * remove the entry.
 */
package com.bravira.express.business.merchandiser.inquiry.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.inquiry.bean.ShopCartEntity;

import java.util.List;

public class InquiryShopCartAdapter extends BaseQuickAdapter<ShopCartEntity.DataBean, BaseViewHolder> {
    public InquiryShopCartAdapter(@Nullable List<ShopCartEntity.DataBean> data) {
        super(R.layout.item_shopping_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartEntity.DataBean item) {
        helper.setText(R.id.item_line_name, item.getLineName());
        // unitType "3" labels the count as 柜 and "1" as 件; any other value, null included, falls
        // back to 托. For example, unitType "2" with count 4 ends in "4托".
        if ("3".equals(item.getUnitType())) {
            helper.setText(R.id.item_line_content, item.getName() + " " + item.getWeight() + "kg " + item.getGoodsVolume() + "m³ " + item.getGoodsCount() + "柜");
        } else if ("1".equals(item.getUnitType())) {
            helper.setText(R.id.item_line_content, item.getName() + " " + item.getWeight() + "kg " + item.getGoodsVolume() + "m³ " + item.getGoodsCount() + "件");
        } else {
            helper.setText(R.id.item_line_content, item.getName() + " " + item.getWeight() + "kg " + item.getGoodsVolume() + "m³ " + item.getGoodsCount() + "托");
        }
        // Registering the delete view lets the adapter's item-child-click listener receive taps on
        // it with the row position.
        helper.addOnClickListener(R.id.item_line_delete);
    }
}
