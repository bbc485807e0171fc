/*
 * Carrier list item with a read-only name and id; @Keep stops code shrinking from renaming or
 * removing it.
 */
package com.bravira.express.business.driver.my.repository;

import android.support.annotation.Keep;

@Keep
public class CarrierEntity {
    private String carrierName;
    private String carrierId;

    public String getCarrierName() {
        return carrierName;
    }

    public String getCarrierId() {
        return carrierId;
    }
}
