/*
 * Renders the tracking timeline: each row shows an entry's title, content and creation time. The
 * row at position 0 is styled apart, with black text and the _lan node drawable, while every later
 * row uses six_color and the _hui drawable.
 */
package com.bravira.express.business.merchandiser.index.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.index.repository.OrderReportTrackEntity;

import java.util.List;

public class TransportTrackAdapter extends BaseQuickAdapter<OrderReportTrackEntity.DataBean, BaseViewHolder> {
    public TransportTrackAdapter(@Nullable List<OrderReportTrackEntity.DataBean> data) {
        super(R.layout.item_transport_track, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderReportTrackEntity.DataBean item) {
        // Both branches set every color and the icon because holders are recycled; without that, a
        // holder that once showed row 0 would keep its highlighted look further down the list. Row
        // 0 is whichever entry the server returned first, since the activity appends pages in the
        // order they arrive.
        if (helper.getLayoutPosition() == 0) {
            helper.setTextColor(R.id.i_tra_statue_tv, ContextCompat.getColor(mContext, R.color.black));
            helper.setTextColor(R.id.i_tra_content_tv, ContextCompat.getColor(mContext, R.color.black));
            helper.setTextColor(R.id.i_tra_time_tv, ContextCompat.getColor(mContext, R.color.black));
            helper.setImageResource(R.id.i_tra_iv, R.drawable.icon_wuliujiedian_lan);
        } else {
            helper.setTextColor(R.id.i_tra_statue_tv, ContextCompat.getColor(mContext, R.color.six_color));
            helper.setTextColor(R.id.i_tra_content_tv, ContextCompat.getColor(mContext, R.color.six_color));
            helper.setTextColor(R.id.i_tra_time_tv, ContextCompat.getColor(mContext, R.color.six_color));
            helper.setImageResource(R.id.i_tra_iv, R.drawable.icon_wuliujiedian_hui);
        }
        helper.setText(R.id.i_tra_statue_tv, item.getTitle());
        helper.setText(R.id.i_tra_content_tv, item.getContent());
        helper.setText(R.id.i_tra_time_tv, item.getCreate_time());
    }
}
