/*
 * Binds company drivers into selectable rows showing name, ownership kind, car number, phone and
 * license number. The whole row is registered for child clicks so the host can react when a driver
 * is picked.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.driver.repository.CompanyDriverEntity;

import java.util.List;

public class MerSelectDriverAdapter extends BaseQuickAdapter<CompanyDriverEntity.DataBean, BaseViewHolder> {
    public MerSelectDriverAdapter(@Nullable List<CompanyDriverEntity.DataBean> data) {
        super(R.layout.item_company_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyDriverEntity.DataBean item) {
        // The state and license-call views of the company-driver layout are hidden on every bind
        // in this picker.
        helper.setGone(R.id.cd_state, false);
        helper.setGone(R.id.cd_license_call, false);
        helper.setText(R.id.cd_customer_name, item.getName());
        // Car type 1 shows 自有 (own vehicle). Every other value, including 0, shows 承包
        // (contracted).
        if (item.getCarType() == 1) {
            helper.setText(R.id.cd_customer_protocol, "自有");
        } else {
            helper.setText(R.id.cd_customer_protocol, "承包");
        }
        helper.setText(R.id.cd_carNumber, item.getCarNum());
        helper.setText(R.id.cd_phone_number, "电话: " + item.getPhone());
        helper.setText(R.id.cd_license_number, "证件号: " + item.getDriverNum());
        helper.addOnClickListener(R.id.item_com_d_cl);
    }
}
