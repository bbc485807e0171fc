/*
 * Holds one carrier line from the getOrderReportDetails response; @Keep preserves the read-only
 * fields' names through code shrinking, so a reflective JSON converter can still fill them.
 */
package com.bravira.express.business.merchandiser.placeorder.repository.entity;

import android.support.annotation.Keep;

@Keep
public class CarLineEntity {

    private String carrierName;
    private String lineName;
    private String id;

    public String getCarrierName() {
        return carrierName;
    }

    public String getLineName() {
        return lineName;
    }

    public String getId() {
        return id;
    }
}
