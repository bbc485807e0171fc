/*
 * Holds a page count and rows of read-only driver fields, with the car type and status kept as int
 * codes.
 */
package com.bravira.express.business.merchandiser.driver.repository;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of the company's drivers.
 */
@Keep
public class CompanyDriverEntity {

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

        private String id;
        private String name;
        /**
         * 1 own car, anything else contracted.
         */
        private int carType;
        /**
         * carNum and driverNum are strings, so letters and leading zeros in them are kept as they
         * are.
         */
        private String carNum;
        /**
         * 0 disabled, 1 idle, 2 picking up, 3 delivering, 4 on leave.
         */
        private int status;
        private String phone;
        private String driverNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCarType() {
            return carType;
        }

        public String getCarNum() {
            return carNum;
        }

        /**
         * Returns the raw code; nothing here maps a value outside 0 to 4, so callers need a
         * default branch.
         */
        public int getStatus() {
            return status;
        }

        public String getPhone() {
            return phone;
        }

        public String getDriverNum() {
            return driverNum;
        }
    }
}
