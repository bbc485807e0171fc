/*
 * id and settlementUnit can be set while typeCn is read-only, so an instance can be filled through
 * its setters and still be passed wherever a Serializable is accepted.
 */
package com.bravira.express.business.merchandiser.customer.respository;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A settlement unit; passed back from SelectJsdwAct under the key "SettleMenEntity".
 */
@Keep
public class SettleMenEntity implements Serializable {

    private String id;
    private String settlementUnit;
    private String typeCn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSettlementUnit() {
        return settlementUnit;
    }

    public void setSettlementUnit(String settlementUnit) {
        this.settlementUnit = settlementUnit;
    }

    public String getTypeCn() {
        return typeCn;
    }
}
