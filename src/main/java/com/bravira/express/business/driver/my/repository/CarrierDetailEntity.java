/*
 * Holds the detail of one carrier returned by the carrier detail request: name, id, address, a
 * responsible person with that person's phone, and two further phone numbers, all as strings.
 * CarrierVM passes it to the screen through observeCarrierDetail.
 */
package com.bravira.express.business.driver.my.repository;

/**
 * Fields start null and stay null until a setter or the response parser fills them. Nothing here
 * validates or formats a value.
 */
public class CarrierDetailEntity {

    private String address;
    private String carrierName;
    private String responsibleMan;
    /**
     * phoneOne and phoneTwo are independent; nothing requires either one to be present or the two
     * to differ.
     */
    private String phoneOne;
    private String phoneTwo;
    private String carrierId;
    private String responsiblePhone;

    public String getResponsiblePhone() {
        return responsiblePhone;
    }

    public void setResponsiblePhone(String responsiblePhone) {
        this.responsiblePhone = responsiblePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getResponsibleMan() {
        return responsibleMan;
    }

    public void setResponsibleMan(String responsibleMan) {
        this.responsibleMan = responsibleMan;
    }

    public String getPhoneOne() {
        return phoneOne;
    }

    public void setPhoneOne(String phoneOne) {
        this.phoneOne = phoneOne;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getPhoneTwo() {
        return phoneTwo;
    }

    public void setPhoneTwo(String phoneTwo) {
        this.phoneTwo = phoneTwo;
    }
}
