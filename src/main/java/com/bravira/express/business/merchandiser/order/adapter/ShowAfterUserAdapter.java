/*
 * Binds each AfterDriverEntity to one row that has a name field, an amount field and a pay-way
 * view, using BaseQuickAdapter. Typing writes straight into the entity, so the list passed to the
 * constructor always holds the latest values without a separate save step.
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

/**
 * Editable rows of staff members sharing the cost. Typed names and amounts are written straight
 * back into the bound entity; the pay way row is a child click.
 */
public class ShowAfterUserAdapter extends BaseQuickAdapter<AfterDriverEntity,
        BaseViewHolder> {

    public ShowAfterUserAdapter(@Nullable List<AfterDriverEntity> data) {
        super(R.layout.item_mer_as_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AfterDriverEntity item) {
        // Rows are not recycled because each bind adds new TextWatchers; a reused row would keep
        // its old watchers and write one row's typing into another entity.
        helper.setIsRecyclable(false);
        EditText name = helper.getView(R.id.im_name_et);
        EditText money = helper.getView(R.id.tvMoney_et);
        LeftAndRightTextView payWay = helper.getView(R.id.im_pay_tv);

        // The text is set before the watchers are added, so filling the fields does not trigger
        // them and write back into the entity.
        name.setText(item.getName());
        money.setText(item.getPrice());
        payWay.setRightText(item.getPayWay());

        helper.addOnClickListener(R.id.im_pay_tv);

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole text on every change, so an emptied field sets the name to an
                // empty string, not null.
                item.setName(s.toString());
            }
        });
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The amount stays a string here, and nothing checks that it is a number.
                item.setPrice(s.toString());
            }
        });
    }
}
