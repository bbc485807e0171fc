/*
 * Binds each system message record to an item_driver_message_center row, copying its title,
 * creation time and content into three text views as received. Unlike the cargo card, no null
 * placeholders are substituted; the values go straight to BaseViewHolder.setText.
 */
package com.bravira.express.business.driver.index.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.index.repository.SysBroadcastEntity;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<SysBroadcastEntity.DataBean, BaseViewHolder> {
    public MessageCenterAdapter( @Nullable List<SysBroadcastEntity.DataBean> data) {
        super(R.layout.item_driver_message_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysBroadcastEntity.DataBean item) {
        helper.setText(R.id.item_driver_message_tvTitle, item.getTitle());
        helper.setText(R.id.item_driver_message_tvTime,item.getCreateTime());
        helper.setText(R.id.item_driver_message_tvContent, item.getContent());
    }
}
