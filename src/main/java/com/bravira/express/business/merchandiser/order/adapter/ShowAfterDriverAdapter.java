/*
 * Binds after-sale driver entries to rows holding a driver name, an editable price field and a
 * pay-way text. Whatever the user types is written back into the entity's price. Driver and
 * pay-way views are clickable children for the hosting screen. The price travels only through the
 * TextWatcher attached in each bind.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.entity.AfterDriverEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.List;

public class ShowAfterDriverAdapter extends BaseQuickAdapter<AfterDriverEntity,
        BaseViewHolder> {

    public ShowAfterDriverAdapter(@Nullable List<AfterDriverEntity> data) {
        super(R.layout.item_mer_as_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterDriverEntity item) {
        // With recycling off, each holder stays tied to one item, so the watcher added below,
        // which captures item, only ever writes into that item.
        helper.setIsRecyclable(false);
        EditText editText = helper.getView(R.id.tvMoney_et);
        LeftAndRightTextView name = helper.getView(R.id.im_driver_tv);
        LeftAndRightTextView payWay = helper.getView(R.id.im_pay_tv);

        name.setRightText(item.getName());
        // The stored price is set before the watcher is attached, so filling the field during
        // binding does not trigger a write back into the entity.
        editText.setText(item.getPrice());
        payWay.setRightText(item.getPayWay());

        helper.addOnClickListener(R.id.im_driver_tv);
        helper.addOnClickListener(R.id.im_pay_tv);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stores "" as the price; any other input is stored exactly as
                // typed, with no number parsing or validation.
                if (s.toString().length()>0){
                    item.setPrice(s.toString());
                }else {
                    item.setPrice("");
                }
            }
        });
    }
}
