/*
 * Message page response: pageResponse wraps the list of messages and unreadMessage gives the
 * unread count, both filled from JSON and left null or 0 when missing.
 */
package com.bravira.express.business.common.repository.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 我的消息（my/myMessage）：一页消息和未读条数
 */
@Keep
public class MyMessageEntity {
    private PageResponse pageResponse;
    private int unreadMessage;

    public PageResponse getPageResponse() {
        return pageResponse;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    @Keep
    public static class PageResponse {
        /**
         * Null, not empty, when the response has no data key.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        @Keep
        public static class DataBean implements Serializable {
            private String id;
            private String title;
            private String content;
            /**
             * The underscore matches the response key, so the name must stay as it is.
             */
            private String update_time;
            /**
             * 0 未读，1 已读
             */
            private int isReadStatus;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public int getIsReadStatus() {
                return isReadStatus;
            }

            /**
             * The only setter, letting code change a message's read flag locally.
             */
            public void setIsReadStatus(int isReadStatus) {
                this.isReadStatus = isReadStatus;
            }
        }
    }
}
