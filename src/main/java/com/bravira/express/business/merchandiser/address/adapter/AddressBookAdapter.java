/*
 * Shows each MyAddressEntity as one item_address_book row. The constructor fixes the layout and
 * data list, and convert fills in the name, the phone and a multi-line address text for each row.
 * It also registers the row container for child clicks, so the host receives taps through the
 * adapter's child-click listener.
 */
package com.bravira.express.business.merchandiser.address.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;

import java.util.List;

public class AddressBookAdapter extends BaseQuickAdapter<MyAddressEntity, BaseViewHolder> {
    public AddressBookAdapter(@Nullable List<MyAddressEntity> data) {
        super(R.layout.item_address_book,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAddressEntity item) {

        helper.setText(R.id.i_add_book_name,item.getUserName());
        helper.setText(R.id.i_add_book_phone,item.getPhone());
        // Province, city and area are joined with no separators. The town is added only when it is
        // non-null, and the detailed address and warehouse each go on their own line. For example,
        // A, B, C with a null town, address D and warehouse E gives "ABC\nD\nE".
        helper.setText(R.id.i_add_book_content,item.getProvinceName()+item.getCityName()+item.getAreaName()+
                (item.getTownName()==null?"":item.getTownName())+
                "\n"+item.getAddress()+"\n"+item.getWarehouse());
        helper.addOnClickListener(R.id.address_books_cl);
    }
}
