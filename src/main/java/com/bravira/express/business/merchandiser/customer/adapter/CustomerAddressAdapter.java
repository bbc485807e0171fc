/*
 * Binds customer address records to rows of the item_address layout in a RecyclerView list. Each
 * row shows the warehouse name, the contact phone and a two-line address. The edit and delete
 * buttons are registered as child-click targets, so the host screen can act on the tapped address.
 */
package com.bravira.express.business.merchandiser.customer.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.customer.respository.CustomerAddressEntity;

import java.util.List;

public class CustomerAddressAdapter extends BaseQuickAdapter<CustomerAddressEntity.DataBean, BaseViewHolder> {
    public CustomerAddressAdapter(@Nullable List<CustomerAddressEntity.DataBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerAddressEntity.DataBean item) {
        helper.setText(R.id.item_add_name, item.getWarehouseName());
        helper.setText(R.id.item_add_phone, item.getAddressLinkPhone());
        // Province, city and area are joined with no separator, and the detail goes on a second
        // line, e.g. "A", "B", "C" and "D" show as "ABC" over "D"; a null part prints as "null".
        String address = item.getProvinceName() + item.getCityName() + item.getAreaName() + "\n" + item.getAddressDetail();
        helper.setText(R.id.item_add_address, address);
        helper.addOnClickListener(R.id.item_add_edit);
        helper.addOnClickListener(R.id.item_add_delete);
    }
}
