/*
 * Inflates one item_deriver_good_info row per string in the list; convert binds nothing, so every
 * row shows only the layout's own content.
 */
package com.bravira.express.business.driver.cargo.delivery.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;

import java.util.List;

public class GoodInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodInfoAdapter(@Nullable List<String> data) {
        super(R.layout.item_deriver_good_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
