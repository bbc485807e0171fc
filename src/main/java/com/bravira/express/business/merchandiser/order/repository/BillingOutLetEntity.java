package com.bravira.express.business.merchandiser.order.repository;

import android.support.annotation.Keep;

/**
 * A billing outlet: its id and its name (val).
 */
@Keep
public class BillingOutLetEntity {

    private String id;
    private String val;

    public String getId() {
        return id;
    }

    public String getVal() {
        return val;
    }
}
