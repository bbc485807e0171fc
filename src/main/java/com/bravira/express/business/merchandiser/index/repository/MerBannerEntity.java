/*
 * Holds one banner's picture and title as read-only strings, which are filled by reflection and
 * kept by @Keep.
 */
package com.bravira.express.business.merchandiser.index.repository;

import android.support.annotation.Keep;

/**
 * 首页轮播图（banner/showBanner）
 */
@Keep
public class MerBannerEntity {
    private String pic;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
