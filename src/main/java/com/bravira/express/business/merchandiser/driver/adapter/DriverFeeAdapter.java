/*
 * Binds driver fee records to list rows showing province, city, area, town and the price as given
 * by the entity.
 */
package com.bravira.express.business.merchandiser.driver.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.driver.repository.QueryDriverFeeEntity;

import java.util.List;

public class DriverFeeAdapter extends BaseQuickAdapter<QueryDriverFeeEntity.DataBean, BaseViewHolder> {
    public DriverFeeAdapter(@Nullable List<QueryDriverFeeEntity.DataBean> data) {
        super(R.layout.item_driver_fee, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryDriverFeeEntity.DataBean item) {
        helper.setText(R.id.fee_province, item.getProvinceCN());
        helper.setText(R.id.fee_city, item.getCityCN());
        helper.setText(R.id.fee_area, item.getAreaCN());
        // A missing town is shown as "-", so the column is never left blank; the other fields are
        // set as they come.
        helper.setText(R.id.fee_town, item.getTownCN() == null ? "-" : item.getTownCN());
        helper.setText(R.id.fee_price, item.getMoney());
    }
}
