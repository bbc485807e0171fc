/*
 * Holds a customer's addresses as a list of DataBean rows, with no logic beyond getters and
 * setters. @Keep stops the code shrinker from removing or renaming the classes and members, so the
 * field names stay the property names that any reflective mapping depends on. Each row mixes
 * read-only fields with setters that are used to build or edit an address on the phone.
 */
package com.bravira.express.business.merchandiser.customer.respository;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CustomerAddressEntity {

    /**
     * Null unless it is filled from outside the class, because nothing here creates a list, so
     * callers should check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An address of a customer: type 0 delivery, otherwise settlement. Addresses read from the
     * server carry their region ids in province/city/area/town; addresses built on the phone
     * before the file is saved carry them in provinceId/cityId/areaId/townId.
     */
    @Keep
    public static class DataBean implements Serializable {

        /**
         * There is no setter, so a row built through the setters below keeps a null addressId.
         */
        private String addressId;
        /**
         * Because this is an int, a row whose type was never set reads as 0 and counts as a
         * delivery address.
         */
        private int type;
        /**
         * These four region ids have only getters, so rows built on the phone leave them null and
         * use the *Id fields instead.
         */
        private String province;
        private String city;
        private String area;
        private String town;
        /**
         * Any reader that must handle both kinds of row has to check these fields as well as
         * province, city, area and town.
         */
        private String provinceId;
        private String cityId;
        private String areaId;
        private String townId;
        /**
         * Of the region names, only townName has no setter, so a row built on the phone can carry
         * a town id but not a town name.
         */
        private String provinceName;
        private String cityName;
        private String areaName;
        private String townName;
        private String addressDetail;
        private String warehouseName;
        private String addressLinkMan;
        private String addressLinkPhone;

        public String getAddressId() {
            return addressId;
        }

        public int getType() {
            return type;
        }

        /**
         * Switches a row between delivery (0) and settlement (any other value).
         */
        public void setType(int type) {
            this.type = type;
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

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getTownName() {
            return townName;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getAddressLinkMan() {
            return addressLinkMan;
        }

        public void setAddressLinkMan(String addressLinkMan) {
            this.addressLinkMan = addressLinkMan;
        }

        public String getAddressLinkPhone() {
            return addressLinkPhone;
        }

        public void setAddressLinkPhone(String addressLinkPhone) {
            this.addressLinkPhone = addressLinkPhone;
        }
    }
}
