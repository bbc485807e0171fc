package com.bravira.express.business.merchandiser.inquiry.bean;

import android.support.annotation.Keep;

/**
 * An after-sale reason below a reason category.
 */
@Keep
public class ReasonCategoryEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
