/*
 * Holds one system notice's text, read-only and filled from the response.
 */
package com.bravira.express.business.driver.index.repository;

import android.support.annotation.Keep;

/**
 * 系统通知
 */
@Keep
public class SystemNotifyEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
