package com.bravira.express.business.merchandiser.inquiry.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of goods categories (also used for packing kinds and after-sale reasons).
 */
@Keep
public class CategoryEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
