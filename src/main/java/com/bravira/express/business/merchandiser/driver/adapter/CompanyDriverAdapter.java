/*
 * Binds company driver records to list rows showing name, ownership type, car number, a colored
 * status label, phone and license number. The adapter also registers two row children as click
 * targets, so the hosting screen can handle them through its item-child click listener.
 */
package com.bravira.express.business.merchandiser.driver.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.driver.repository.CompanyDriverEntity;

import java.util.List;

public class CompanyDriverAdapter extends BaseQuickAdapter<CompanyDriverEntity.DataBean, BaseViewHolder> {
    public CompanyDriverAdapter(@Nullable List<CompanyDriverEntity.DataBean> data) {
        super(R.layout.item_company_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyDriverEntity.DataBean item) {
        helper.setText(R.id.cd_customer_name, item.getName());
        // A car type of 1 is shown as "自有", and every other value falls through to "承包".
        if (item.getCarType() == 1) {
            helper.setText(R.id.cd_customer_protocol, "自有");
        } else {
            helper.setText(R.id.cd_customer_protocol, "承包");
        }
        helper.setText(R.id.cd_carNumber, item.getCarNum());
        // Each status code sets both the label text and its background. A code outside 0 to 4 sets
        // neither, so this bind leaves the label's text and background untouched.
        if (item.getStatus() == 0) {
//            状态：0.禁用 1：空闲中 2：取货中 3：发货中 4.休假中
            helper.setText(R.id.cd_state, "禁用");
            helper.setBackgroundRes(R.id.cd_state, R.drawable.shape_five_red_bg);
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.cd_state, "空闲中");
            helper.setBackgroundRes(R.id.cd_state, R.drawable.item_shenhe_bg);
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.cd_state, "取货中");
            helper.setBackgroundRes(R.id.cd_state, R.drawable.shape_five_orange_bg);
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.cd_state, "发货中");
            helper.setBackgroundRes(R.id.cd_state, R.drawable.shape_five_orange_bg);
        }else if (item.getStatus() == 4) {
            helper.setText(R.id.cd_state, "休假中");
            helper.setBackgroundRes(R.id.cd_state, R.drawable.shape_five_red_bg);
        }
        helper.setText(R.id.cd_phone_number, "电话: " + item.getPhone());
        helper.setText(R.id.cd_license_number, "证件号: " + item.getDriverNum());

        // Registers the whole row and the call button with the adapter's item-child click
        // mechanism; the hosting screen tells them apart by view id.
        helper.addOnClickListener(R.id.item_com_d_cl);
        helper.addOnClickListener(R.id.cd_license_call);
    }
}
