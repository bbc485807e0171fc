/*
 * Start weight, end weight and price are all strings, so callers must parse them before comparing
 * weights or doing arithmetic.
 */
package com.bravira.express.business.merchandiser.customer.respository;

import android.support.annotation.Keep;

/**
 * One weight band of a protocol customer's price list.
 */
@Keep
public class ProtocolUnitEntity {

    private String startWeight;
    private String endWeight;
    private String price;

    public String getStartWeight() {
        return startWeight;
    }

    public String getEndWeight() {
        return endWeight;
    }

    public String getPrice() {
        return price;
    }
}
