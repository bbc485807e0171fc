/*
 * Adapts Glide to the banner widget's image loader, so that each banner image source is loaded by
 * Glide into its target ImageView.
 */
package com.bravira.express.business.merchandiser.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
