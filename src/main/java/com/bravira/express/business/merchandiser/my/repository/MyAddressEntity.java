/*
 * A Serializable address-book entry with only getters, so it is read as a whole and can be passed
 * wherever a Serializable is accepted. Region ids and names come in four levels, from province to
 * town.
 */
package com.bravira.express.business.merchandiser.my.repository;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * An address book entry: type 0 a sending address (named by its warehouse), otherwise a
 * receiving address (named by its user).
 */
@Keep
public class MyAddressEntity implements Serializable {

    /**
     * There is no setter, so an entry's id cannot be changed on the phone.
     */
    private String id;
    /**
     * Because this is an int, an entry whose type is absent reads as 0, which is a sending
     * address.
     */
    private int type;
    private String userName;
    private String phone;
    private String warehouse;
    private String address;
    private String province;
    private String city;
    private String area;
    private String town;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String townName;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getTown() {
        return town;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getTownName() {
        return townName;
    }
}
