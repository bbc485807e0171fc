/*
 * Renders a tracking timeline in which the top entry is highlighted and every later entry is
 * greyed out.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.entity.TrackingEntity;

import java.util.List;

public class DriverTTrackingAdapter extends BaseQuickAdapter<TrackingEntity, BaseViewHolder> {

    public DriverTTrackingAdapter(@Nullable List<TrackingEntity> data) {
        super(R.layout.item_driver_tran_tracking, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrackingEntity item) {
        // Layout position 0 is the top row, drawn in black with the blue node icon, and every
        // other row gets the grey colour and icon. Both branches set all three colours and the
        // icon because holders are reused, and a holder that showed row 0 must be reset when it
        // shows a later row.
        if (holder.getLayoutPosition() == 0) {
            holder.setTextColor(R.id.item_dtt_tvStatus, ContextCompat.getColor(mContext, R.color.black));
            holder.setTextColor(R.id.item_dtt_tvDetail, ContextCompat.getColor(mContext, R.color.black));
            holder.setTextColor(R.id.item_dtt_tvTime, ContextCompat.getColor(mContext, R.color.black));
            holder.setImageResource(R.id.item_dtt_ivIcon, R.drawable.icon_wuliujiedian_lan);
        } else {
            holder.setTextColor(R.id.item_dtt_tvStatus, ContextCompat.getColor(mContext, R.color.six_color));
            holder.setTextColor(R.id.item_dtt_tvDetail, ContextCompat.getColor(mContext, R.color.six_color));
            holder.setTextColor(R.id.item_dtt_tvTime, ContextCompat.getColor(mContext, R.color.six_color));
            holder.setImageResource(R.id.item_dtt_ivIcon, R.drawable.icon_wuliujiedian_hui);
        }
        // Title, content and creation time are set after the colours, on every bind.
        holder.setText(R.id.item_dtt_tvStatus, item.getTitle());
        holder.setText(R.id.item_dtt_tvDetail, item.getContent());
        holder.setText(R.id.item_dtt_tvTime, item.getCreate_time());
    }
}
