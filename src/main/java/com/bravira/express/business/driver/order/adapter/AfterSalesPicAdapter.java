/*
 * Shows after-sales photos, one Glide load per URL string, with one drawable covering every
 * missing-image case.
 */
package com.bravira.express.business.driver.order.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;

import java.util.List;

public class AfterSalesPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AfterSalesPicAdapter(@Nullable List<String> data) {
        super(R.layout.item_after_sales_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String imgUrl) {
        ImageView ivPic = helper.getView(R.id.item_asp_ivPic);
        // The same drawable is shown while the image loads, when the URL is null and when the load
        // fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_qiancihui)
                .fallback(R.drawable.icon_qiancihui)
                .error(R.drawable.icon_qiancihui);
        // Glide is tied to the adapter's context, and loading into a reused ImageView replaces any
        // earlier request for that view.
        Glide.with(mContext).load(imgUrl).apply(requestOptions).into(ivPic);
    }
}
