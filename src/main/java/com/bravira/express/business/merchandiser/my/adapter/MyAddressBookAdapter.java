/*
 * Binds each saved address to an item_my_address_book row showing a name, phone, region line and
 * street address. It registers the edit and delete buttons as child click targets, so the host
 * screen's child click listener decides what those taps do.
 */
package com.bravira.express.business.merchandiser.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;

import java.util.List;

/**
 * 地址簿Adapter
 **/
public class MyAddressBookAdapter extends BaseQuickAdapter<MyAddressEntity, BaseViewHolder> {
    public MyAddressBookAdapter(@Nullable List<MyAddressEntity> data) {
        super(R.layout.item_my_address_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAddressEntity item) {

        int type = item.getType();
        // Type 0 rows show the warehouse name, and any other type shows the user name.
        if (type == 0) {
            helper.setText(R.id.item_add_name, item.getWarehouse());
        } else {
            helper.setText(R.id.item_add_name, item.getUserName());
        }

        helper.setText(R.id.item_add_phone, item.getPhone());
        // The town is optional: with it the region reads "P,C,A,T", without it "P,C,A", joined
        // from province, city, area and town.
        if (item.getTownName() != null) {
            helper.setText(R.id.item_add_address, item.getProvinceName() + "," + item.getCityName() + "," + item.getAreaName() + "," + item.getTownName());
        } else {
            helper.setText(R.id.item_add_address, item.getProvinceName() + "," + item.getCityName() + "," + item.getAreaName());
        }
        helper.setText(R.id.item_add_address1, item.getAddress());
        helper.addOnClickListener(R.id.item_add_edit);
        helper.addOnClickListener(R.id.item_add_delete);
    }


}
