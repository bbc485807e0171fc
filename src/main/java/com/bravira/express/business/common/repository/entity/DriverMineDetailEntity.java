/*
 * Holds one driver's profile and vehicle details as private fields, each with a plain getter and
 * setter, and does no work beyond storing values. Every *Time field and birthday is kept as an
 * unparsed String, so any formatting or date comparison is left to whoever reads the object.
 */
package com.bravira.express.business.common.repository.entity;

import android.support.annotation.Keep;

@Keep
public class DriverMineDetailEntity {

    private String headImgUrl;
    /**
     * status and statusCN are set independently; nothing here keeps the numeric code and its text
     * in step.
     */
    private int status;
    private String mainRunCompany;
    /**
     * Stored exactly as given with no format check, so null or any text is accepted for each of
     * the time fields.
     */
    private String driverEndTime;
    private String phone;
    private String driverNum;
    private String birthday;
    private String annualReviewTime;
    private String note;
    private String insuranceEndTime;
    private String carNum;
    private String carDirection;
    private String nickname;
    /**
     * Primitive, so an instance whose id or status was never set reads as 0 rather than null.
     */
    private int id;
    private String statusCN;
    private String carBelong;
    private String businessInsuranceEndTime;
    /**
     * carLoad and carSpace are Strings, so any numeric use needs parsing by the caller.
     */
    private String carLoad;
    private String carSpace;

    public String getBirthday() {
        return birthday;
    }

    /**
     * Each setter copies the reference straight in without validation; passing null clears the
     * value, and the matching getter then returns null.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNote() {
        return note;
    }


    public void setNote(String note) {
        this.note = note;
    }


    public String getCarBelong() {
        return carBelong;
    }


    public void setCarBelong(String carBelong) {
        this.carBelong = carBelong;
    }


    public String getDriverEndTime() {
        return driverEndTime;
    }


    public void setDriverEndTime(String driverEndTime) {
        this.driverEndTime = driverEndTime;
    }


    public String getCarLoad() {
        return carLoad;
    }


    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }


    public String getStatusCN() {
        return statusCN;
    }


    public void setStatusCN(String statusCN) {
        this.statusCN = statusCN;
    }


    public String getInsuranceEndTime() {
        return insuranceEndTime;
    }


    public void setInsuranceEndTime(String insuranceEndTime) {
        this.insuranceEndTime = insuranceEndTime;
    }


    public String getCarNum() {
        return carNum;
    }


    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }


    public String getCarDirection() {
        return carDirection;
    }


    public void setCarDirection(String carDirection) {
        this.carDirection = carDirection;
    }


    public String getCarSpace() {
        return carSpace;
    }


    public void setCarSpace(String carSpace) {
        this.carSpace = carSpace;
    }


    public String getMainRunCompany() {
        return mainRunCompany;
    }


    public void setMainRunCompany(String mainRunCompany) {
        this.mainRunCompany = mainRunCompany;
    }


    public String getDriverNum() {
        return driverNum;
    }


    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }


    public String getBusinessInsuranceEndTime() {
        return businessInsuranceEndTime;
    }


    public void setBusinessInsuranceEndTime(String businessInsuranceEndTime) {
        this.businessInsuranceEndTime = businessInsuranceEndTime;
    }


    public String getHeadImgUrl() {
        return headImgUrl;
    }


    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }


    public String getPhone() {
        return phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getAnnualReviewTime() {
        return annualReviewTime;
    }


    public void setAnnualReviewTime(String annualReviewTime) {
        this.annualReviewTime = annualReviewTime;
    }


    public String getNickname() {
        return nickname;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


}
