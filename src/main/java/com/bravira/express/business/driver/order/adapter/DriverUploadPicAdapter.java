/*
 * Shows each driver's delivery photos in up to three image slots with an add button. The photo
 * count decides which slots are visible, and the add button is visible only on the driver's own
 * row (isMyPic) while it holds one or two photos. Visibility is set again on each bind because row
 * holders are reused.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.entity.DriverOrderDetailEntity;

import java.util.List;

public class DriverUploadPicAdapter extends BaseQuickAdapter<DriverOrderDetailEntity.OtherDriverBean, BaseViewHolder> {
    public DriverUploadPicAdapter(@Nullable List<DriverOrderDetailEntity.OtherDriverBean> data) {
        super(R.layout.item_driver_upload_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverOrderDetailEntity.OtherDriverBean item) {
        ImageView tvAddView = helper.getView(R.id.item_dup_tvAdd);
        ImageView tvPicOneView = helper.getView(R.id.item_dup_tvPicOne);
        ImageView tvPicTwoView = helper.getView(R.id.item_dup_tvPicTwo);
        ImageView tvPicThreeView = helper.getView(R.id.item_dup_tvPicThree);
        // A null item is treated the same as an item with no photos.
        List<String> picList = item == null ? null : item.getDeliverPic();
        // With no photos all four views are hidden, including the add button on the driver's own
        // row.
        if (picList == null || picList.size() == 0) {
            tvAddView.setVisibility(View.GONE);
            tvPicOneView.setVisibility(View.GONE);
            tvPicTwoView.setVisibility(View.GONE);
            tvPicThreeView.setVisibility(View.GONE);
        } else {
            // The branches below set the add button again: for 1 or 2 photos it shows only on the
            // driver's own row, and for 3 it is hidden.
            if (item.isMyPic()) {
                if (picList.size() == 3)
                    tvAddView.setVisibility(View.GONE);
            } else {
                tvAddView.setVisibility(View.GONE);
            }

            // For example, the driver's own row with two photos shows the add button and slots one
            // and two, hides slot three and loads the first two URLs.
            if (picList.size() == 1) {
                tvAddView.setVisibility(item.isMyPic() ? View.VISIBLE : View.GONE);
                tvPicOneView.setVisibility(View.VISIBLE);
                tvPicTwoView.setVisibility(View.GONE);
                tvPicThreeView.setVisibility(View.GONE);
                Glide.with(mContext).load(picList.get(0)).into(tvPicOneView);
            } else if (picList.size() == 2) {
                tvAddView.setVisibility(item.isMyPic() ? View.VISIBLE : View.GONE);
                tvPicOneView.setVisibility(View.VISIBLE);
                tvPicTwoView.setVisibility(View.VISIBLE);
                tvPicThreeView.setVisibility(View.GONE);
                Glide.with(mContext).load(picList.get(0)).into(tvPicOneView);
                Glide.with(mContext).load(picList.get(1)).into(tvPicTwoView);
            } else if (picList.size() == 3) {
                tvAddView.setVisibility(View.GONE);
                tvPicOneView.setVisibility(View.VISIBLE);
                tvPicTwoView.setVisibility(View.VISIBLE);
                tvPicThreeView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(picList.get(0)).into(tvPicOneView);
                Glide.with(mContext).load(picList.get(1)).into(tvPicTwoView);
                Glide.with(mContext).load(picList.get(2)).into(tvPicThreeView);
            }
        }
    }
}
