/*
 * Holds a page of selectable customers, and each row carries the customer's name and receiving
 * address. The outer page is not Serializable, but each DataBean is, so a single chosen row can go
 * into an Intent as a Serializable extra. Every field has only a getter.
 */
package com.bravira.express.business.merchandiser.customer.respository;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MyCustomerSelectEntity {

    private int pageCount;
    private List<DataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A customer of the settlement unit with its receiving address; handed back to the order forms
     * under the key "MyCustomerSelectEntity.DataBean".
     */
    @Keep
    public static class DataBean implements Serializable {

        private String customerName;
        /**
         * Region ids with their matching names below; unlike the other address beans here, this
         * one has no town level.
         */
        private String province;
        private String city;
        private String area;
        private String provinceName;
        private String cityName;
        private String areaName;
        /**
         * The contact person and phone belong to the address and are separate from customerName.
         */
        private String addressLinkMan;
        private String addressLinkPhone;
        private String addressDetail;

        public String getCustomerName() {
            return customerName;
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

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAddressLinkMan() {
            return addressLinkMan;
        }

        public String getAddressLinkPhone() {
            return addressLinkPhone;
        }

        public String getAddressDetail() {
            return addressDetail;
        }
    }
}
