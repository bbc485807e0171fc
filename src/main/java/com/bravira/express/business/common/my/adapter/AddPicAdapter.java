/*
 * Binds each PicInfoEntity to a grid cell's image through Glide, loading the drawable resource for
 * type-1 entries and the file path for any other type. Clicks on the image are registered as child
 * clicks, so the activity's item-child listener receives them with the item's position.
 */
package com.bravira.express.business.common.my.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.common.my.model.PicInfoEntity;

import java.util.List;

public class AddPicAdapter extends BaseQuickAdapter<PicInfoEntity,BaseViewHolder> {


    public AddPicAdapter(@Nullable List<PicInfoEntity> data) {
        super(R.layout.item_help_add_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicInfoEntity item) {
        ImageView ivPic = helper.getView(R.id.item_help_add_pic_ivPic);
        if (item.getType() == 1) {
            Glide.with(mContext).load(item.getImgResId()).into(ivPic);
        } else {
            Glide.with(mContext).load(item.getPath()).into(ivPic);
        }
        helper.addOnClickListener(R.id.item_help_add_pic_ivPic);
    }
}
