/*
 * Holds one page of the customer list as a pageCount plus the rows of that page. Every field is
 * private and has only a getter, so values can arrive only by reflection, whose names @Keep
 * protects from renaming.
 */
package com.bravira.express.business.merchandiser.customer.respository;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MyCustomerEntity {

    private int pageCount;
    private List<DataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {

        private String customerId;
        private int type;
        private String customerName;
        private String typeCn;
        /**
         * status is an int code and statusCn is its text, and neither is derived from the other
         * here.
         */
        private int status;
        private String statusCn;
        private String linkMan;
        private String linkPhone;

        public String getCustomerId() {
            return customerId;
        }

        public int getType() {
            return type;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getTypeCn() {
            return typeCn;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusCn() {
            return statusCn;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public String getLinkPhone() {
            return linkPhone;
        }
    }
}
