/*
 * Holds the insurance-fee response as two strings; PlaceOrderVM reads only sumBasePrice and
 * publishes it as the fee text, while the setters let other code fill either value.
 */
package com.bravira.express.business.merchandiser.placeorder.repository.entity;

public class InsuranceFeeEntity {

    private String sumBasePrice;

    public String getSumBasePrice() {
        return sumBasePrice;
    }

    public void setSumBasePrice(String sumBasePrice) {
        this.sumBasePrice = sumBasePrice;
    }

    public String getInsuranceFree() {
        return insuranceFree;
    }

    public void setInsuranceFree(String insuranceFree) {
        this.insuranceFree = insuranceFree;
    }

    private String insuranceFree;


}
