/*
 * Renders a list of carriers as rows of the item_driver_company layout, one row per CarrierEntity,
 * showing only the carrier name.
 */
package com.bravira.express.business.driver.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.my.repository.CarrierEntity;

import java.util.List;

/**
 * //-- 【文件说明】：承运商 适配器
 */
public class CarriersAdapter extends BaseQuickAdapter<CarrierEntity, BaseViewHolder> {

    public CarriersAdapter(@Nullable List<CarrierEntity> data) {
        super(R.layout.item_driver_company, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarrierEntity item) {
        // Runs each time a row is bound or rebound, so the text always follows the item now at
        // that position.
        helper.setText(R.id.item_company_tvName, item.getCarrierName());
    }
}
