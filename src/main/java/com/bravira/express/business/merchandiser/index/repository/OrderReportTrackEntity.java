/*
 * Holds one page of track points, with pageCount and pageStart for paging; each point has a title,
 * content and creation time as strings.
 */
package com.bravira.express.business.merchandiser.index.repository;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of an order's tracking points, newest first.
 */
@Keep
public class OrderReportTrackEntity {

    private int pageCount;
    private int pageStart;
    private List<DataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public int getPageStart() {
        return pageStart;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {

        private String title;
        private String content;
        /**
         * The underscore is part of the field name, so renaming the field changes the name that
         * any reflective mapping looks for.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
