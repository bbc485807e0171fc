/*
 * Binds customer list entries to the item_my_customer row layout. Name and type fall back to the
 * placeholder "暂无" when null, and the status label gets a background chosen by status code. The
 * contact line joins link man and phone, and the whole row container is registered as a
 * child-click target, so taps reach the adapter's item-child click listener.
 */
package com.bravira.express.business.merchandiser.customer.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerEntity;

import java.util.List;

public class MyCustomerAdapter extends BaseQuickAdapter<MyCustomerEntity.DataBean, BaseViewHolder> {
    public MyCustomerAdapter(@Nullable List<MyCustomerEntity.DataBean> data) {
        super(R.layout.item_my_customer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCustomerEntity.DataBean item) {
        String customerName = item.getCustomerName() == null ? "暂无" : item.getCustomerName();
        helper.setText(R.id.i_customer_name, customerName);
        String type = item.getTypeCn() != null ? item.getTypeCn() : "暂无";
        helper.setText(R.id.i_customer_protocol, type);

        TextView textView = helper.getView(R.id.i_customer_review);
        // Only status codes 1, 2 and 3 set a background; any other code leaves whatever background
        // the recycled view already carries.
        if (item.getStatus() == 1) {
            textView.setBackgroundResource(R.drawable.item_shenhe_bg);
        } else if (item.getStatus() == 2) {
            textView.setBackgroundResource(R.drawable.shape_five_orange_bg);
        } else if (item.getStatus() == 3) {
            textView.setBackgroundResource(R.drawable.shape_five_red_bg);
        }
        helper.setText(R.id.i_customer_review, item.getStatusCn());
        // Unlike name and type, these fields have no fallback, so a null value prints as "null",
        // e.g. a null link man and "123" give "null 123".
        String contact = item.getLinkMan() + " " + item.getLinkPhone();
        helper.setText(R.id.i_customer_phone, contact);

        helper.addOnClickListener(R.id.item_customer_cl);
    }
}
