/*
 * One page of system broadcasts: the page counters plus the message list, each message giving
 * title, creation time and body text, all read-only from JSON.
 */
package com.bravira.express.business.driver.index.repository;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 系统消息
 */
@Keep
public class SysBroadcastEntity {

    /**
     * pageCount and pageStart default to 0 when the response omits them.
     */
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
        private String createTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
