/*
 * Stores one loading place's text fields exactly as given, with no parsing or checks: the
 * constructor fills the address, warehouse, phone, unit price and freight. The four region ids and
 * the goods list stay null until their setters are called, so readers must handle null for them.
 * The four take fields are public and also have accessors; both paths read and write the same
 * storage.
 */
package com.bravira.express.business.merchandiser.placeorder.repository.entity;

import java.util.List;

/**
 * One loading place of an order being placed (a group of the goods editor): where the goods are
 * taken up, the per-group unit price and freight, and its goods rows.
 */
public class LoadingWayEntity {

    public String takeAddress;
    public String takeAddressDetails;
    public String takeArehouse;
    public String takePhone;
    /**
     * Null until setLoadingModeInfoEntities is called. The getter returns this same list, so
     * adding or removing rows through it changes this entity.
     */
    public List<LoadingModeInfoEntity> loadingModeInfoEntities;
    /**
     * Unit price and freight are text, for example "12.5"; nothing here converts or validates
     * them.
     */
    private String unitPrice;
    private String freight;
    /**
     * The region ids are not set by the constructor and read back as null until set.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String townId;

    public LoadingWayEntity(String takeAddress, String takeAddressDetails, String takeArehouse,
                            String takePhone, String unitPrice, String freight) {
        this.takeAddress = takeAddress;
        this.takeAddressDetails = takeAddressDetails;
        this.takeArehouse = takeArehouse;
        this.takePhone = takePhone;
        this.unitPrice = unitPrice;
        this.freight = freight;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public String getTakeAddressDetails() {
        return takeAddressDetails;
    }

    public void setTakeAddressDetails(String takeAddressDetails) {
        this.takeAddressDetails = takeAddressDetails;
    }

    public String getTakeArehouse() {
        return takeArehouse;
    }

    public void setTakeArehouse(String takeArehouse) {
        this.takeArehouse = takeArehouse;
    }

    public String getTakePhone() {
        return takePhone;
    }

    public void setTakePhone(String takePhone) {
        this.takePhone = takePhone;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public List<LoadingModeInfoEntity> getLoadingModeInfoEntities() {
        return loadingModeInfoEntities;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up here.
     */
    public void setLoadingModeInfoEntities(List<LoadingModeInfoEntity> loadingModeInfoEntities) {
        this.loadingModeInfoEntities = loadingModeInfoEntities;
    }
}
