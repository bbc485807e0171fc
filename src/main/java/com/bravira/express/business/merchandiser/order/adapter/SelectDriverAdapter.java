/*
 * Shows one company-driver row per string with the state and license-call views hidden; convert
 * reads nothing from the string itself.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;

import java.util.List;

public class SelectDriverAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectDriverAdapter(@Nullable List<String> data) {
        super(R.layout.item_company_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // setVisible(id, false) makes the view INVISIBLE, so it still takes up its space in the
        // row.
        helper.setVisible(R.id.cd_state, false);
        helper.setVisible(R.id.cd_license_call, false);
    }
}
