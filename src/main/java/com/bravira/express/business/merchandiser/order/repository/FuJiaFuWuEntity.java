package com.bravira.express.business.merchandiser.order.repository;

import android.support.annotation.Keep;

/**
 * An additional service (附加服务) with its reference fee; on is the user's local choice.
 */
@Keep
public class FuJiaFuWuEntity {

    private String name;
    private String referenceFree;
    private boolean on;

    public String getName() {
        return name;
    }

    public String getReferenceFree() {
        return referenceFree;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
