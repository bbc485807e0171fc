/*
 * Holds one driver's profile, which the driver info request returns inside BaseResponseEntity and
 * CompanyDriverVM publishes whole through driverDetailsData. It is Serializable, so an instance
 * can be written with Java serialization. @Keep protects its members from removal or renaming
 * during code shrinking.
 */
package com.bravira.express.business.merchandiser.driver.repository;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 司机信息POJO
 */
@Keep
public class DriverDetailsEntity implements Serializable {

    /**
     * birthday is kept as a string, and no date parsing or formatting happens in this class.
     */
    private String birthday;
    private String note;
    private String carBelong;
    private String id;
    private String carLoad;
    private String phone;
    /**
     * status and carType are numeric codes, each paired with a display text field (statusCN and
     * carTypeCN). Each field is assigned separately, so a code and its text can disagree if only
     * one of them is set.
     */
    private int status;
    private String name;
    private String carTypeCN;
    private String statusCN;
    /**
     * proportion, carLoad and carSpace are strings, so any numeric use must parse them and handle
     * a null value.
     */
    private String proportion;
    private String carNum;
    private String carDirection;
    private String mainRunCompany;
    private String carSpace;
    /**
     * driverNum and id are separate string fields, and nothing here links or checks one against
     * the other.
     */
    private String driverNum;
    private int carType;

    public String getBirthday() {
        return birthday;
    }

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

    public String getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public String getCarSpace() {
        return carSpace;
    }

    public void setCarSpace(String carSpace) {
        this.carSpace = carSpace;
    }

    public String getStatusCN() {
        return statusCN;
    }

    public void setStatusCN(String statusCN) {
        this.statusCN = statusCN;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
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

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarTypeCN() {
        return carTypeCN;
    }

    public void setCarTypeCN(String carTypeCN) {
        this.carTypeCN = carTypeCN;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 when status was never set, and that value cannot be told apart from a real status
     * code of 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
