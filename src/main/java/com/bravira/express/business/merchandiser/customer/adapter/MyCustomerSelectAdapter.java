/*
 * Reuses the customer row layout for a customer-picking list but shows only the name, with "暂无"
 * when it is null. The row container is registered for child clicks so the host learns which
 * customer was chosen.
 */
package com.bravira.express.business.merchandiser.customer.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerSelectEntity;

import java.util.List;

public class MyCustomerSelectAdapter extends BaseQuickAdapter<MyCustomerSelectEntity.DataBean, BaseViewHolder> {
    public MyCustomerSelectAdapter(@Nullable List<MyCustomerSelectEntity.DataBean> data) {
        super(R.layout.item_my_customer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCustomerSelectEntity.DataBean item) {
        String customerName = item.getCustomerName() == null ? "暂无" : item.getCustomerName();
        helper.setText(R.id.i_customer_name, customerName);
        // The protocol, review and phone views are hidden on every bind, and GONE also removes
        // their space from the row.
        helper.getView(R.id.i_customer_protocol).setVisibility(View.GONE);
        helper.getView(R.id.i_customer_review).setVisibility(View.GONE);
        helper.getView(R.id.i_customer_phone).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.item_customer_cl);
    }
}
