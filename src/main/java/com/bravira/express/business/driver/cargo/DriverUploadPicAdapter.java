/*
 * Binds each driver row of the delivery-photo list: the driver's name, up to three photos loaded
 * with Glide, and an add-photo image whose clicks reach the adapter's child-click listener. Which
 * views are shown depends on whether the row belongs to the current user (isMyPic) and on how many
 * photo URLs it holds.
 */
package com.bravira.express.business.driver.cargo;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.cargo.repository.DriverInfoEntity;

import java.util.List;

public class DriverUploadPicAdapter extends BaseQuickAdapter<DriverInfoEntity, BaseViewHolder> {
    public DriverUploadPicAdapter(@Nullable List<DriverInfoEntity> data) {
        super(R.layout.item_driver_upload_pic, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DriverInfoEntity item) {
        // Registers the add image as a child-click target, so the adapter's item-child click
        // listener fires when it is tapped.
        helper.addOnClickListener(R.id.item_dup_tvAdd);
        helper.setText(R.id.item_dup_tvDriverName, item.getDriverName());
        List<String> deliverPic = item.getDeliverPic();

        ImageView view = helper.getView(R.id.item_dup_tvAdd);
        ImageView ivPic1 = helper.getView(R.id.item_dup_tvPicOne);
        ImageView ivPic2 = helper.getView(R.id.item_dup_tvPicTwo);
        ImageView ivPic3 = helper.getView(R.id.item_dup_tvPicThree);

        // On the user's own row, the add image stays visible until three photos exist. Rows for
        // other drivers never show it.
        if (item.isMyPic()) {    //判断该配送员是否派件
            //为该配送人员
            //判断图片个数
            if (deliverPic == null || deliverPic.size() == 0) {
                view.setVisibility(View.VISIBLE);
                // With no photos only the add image is shown, and the photo views are hidden.
                ivPic1.setVisibility(View.GONE);
                ivPic2.setVisibility(View.GONE);
                ivPic3.setVisibility(View.GONE);
                return;
            } else if (deliverPic.size() == 3)
                view.setVisibility(View.GONE);    //3张图片，+号消失
        } else {
            //为其他配送人员
            view.setVisibility(View.GONE);
        }

        // This is reached with a null list only for another driver's row, because the own-row null
        // case already returned above.
        if (deliverPic == null)
            return;

        // Each count shows that many photo views in order and hides the rest. For example, two
        // URLs fill the first two slots, and on the user's own row the add image stays visible for
        // a third photo.
        if (deliverPic.size() == 1) {
            view.setVisibility(item.isMyPic() ? View.VISIBLE : View.GONE);
            ivPic1.setVisibility(View.VISIBLE);
            ivPic2.setVisibility(View.GONE);
            ivPic3.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(deliverPic.get(0))
                    .into(ivPic1);
        } else if (deliverPic.size() == 2) {
            view.setVisibility(item.isMyPic() ? View.VISIBLE : View.GONE);
            ivPic1.setVisibility(View.VISIBLE);
            ivPic2.setVisibility(View.VISIBLE);
            ivPic3.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(deliverPic.get(0))
                    .into(ivPic1);
            Glide.with(mContext)
                    .load(deliverPic.get(1))
                    .into(ivPic2);
        } else if (deliverPic.size() == 3) {
            view.setVisibility(View.GONE);
            ivPic1.setVisibility(View.VISIBLE);
            ivPic2.setVisibility(View.VISIBLE);
            ivPic3.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(deliverPic.get(0))
                    .into(ivPic1);
            Glide.with(mContext)
                    .load(deliverPic.get(1))
                    .into(ivPic2);
            Glide.with(mContext)
                    .load(deliverPic.get(2))
                    .into(ivPic3);
        }


    }
}
