/*
 * Fills each message row from a page-response DataBean. Title, update time and content are set as
 * text, a status view is toggled by the read flag, and the row's item_mm_cl container is
 * registered for child clicks.
 */
package com.bravira.express.business.driver.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MyMessageEntity.PageResponse.DataBean, BaseViewHolder> {
    public MyMessageAdapter(@Nullable List<MyMessageEntity.PageResponse.DataBean> data) {
        super(R.layout.item_driver_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageEntity.PageResponse.DataBean item) {
        helper.setText(R.id.item_dm_tvTitle, item.getTitle());
        // Only exactly 0 takes the first branch; every other value, not just 1, takes the second.
        if (item.getIsReadStatus() == 0) {
            helper.setGone(R.id.item_mm_Status, true);
        } else {
            helper.setGone(R.id.item_mm_Status, false);
        }
        helper.setText(R.id.item_dm_tvTime, item.getUpdate_time());
        helper.setText(R.id.item_dm_tvContent, item.getContent());
        helper.addOnClickListener(R.id.item_mm_cl);
    }
}
