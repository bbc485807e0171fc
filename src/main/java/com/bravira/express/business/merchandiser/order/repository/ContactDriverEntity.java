/*
 * Holds a driver's name, car number and phone; every field is settable, so an entry can be built
 * on the phone as well as filled by reflection.
 */
package com.bravira.express.business.merchandiser.order.repository;

import android.support.annotation.Keep;

/**
 * A driver carrying an order, as listed in the contact-driver dialog.
 */
@Keep
public class ContactDriverEntity {

    private String driverName;
    private String carNum;
    private String driverPhone;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    /**
     * The phone is a plain string, and nothing here checks its format.
     */
    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }
}
