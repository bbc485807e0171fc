/*
 * Binds each message to an item_mer_message row with title, time and content, shows an unread
 * marker, and exposes the row container as a child click target.
 */
package com.bravira.express.business.merchandiser.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;

import java.util.List;

/**
 * 我的--我的消息 adapter
 **/
public class MyMessageAdapter extends BaseQuickAdapter<MyMessageEntity.PageResponse.DataBean, BaseViewHolder> {
    public MyMessageAdapter(@Nullable List<MyMessageEntity.PageResponse.DataBean> data) {
        super(R.layout.item_mer_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageEntity.PageResponse.DataBean item) {
        helper.setText(R.id.item_mm_tvTitle, item.getTitle());
        // setGone(id, true) keeps the view visible, so the marker shows only while the read status
        // is 0 and is removed for any other value.
        if (item.getIsReadStatus() == 0) {
            helper.setGone(R.id.item_mm_Status, true);
        } else {
            helper.setGone(R.id.item_mm_Status, false);
        }
        helper.setText(R.id.item_mm_tvTime, item.getUpdate_time());
        helper.setText(R.id.item_mm_tvContent, item.getContent());
        // Lets MyMessageActivity's child click listener receive taps on the row container.
        helper.addOnClickListener(R.id.item_mm_cl);
    }
}
