package com.bravira.express.business.merchandiser.address.repository;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A region list or a search page. When an address is judged, province, city, area and town are
 * filled instead of data.
 */
@Keep
public class SelectAddressEntity {

    private List<DataBean> data;
    private DataBean province;
    private DataBean city;
    private DataBean area;
    private DataBean town;

    public List<DataBean> getData() {
        return data;
    }

    public DataBean getProvince() {
        return province;
    }

    public DataBean getCity() {
        return city;
    }

    public DataBean getArea() {
        return area;
    }

    public DataBean getTown() {
        return town;
    }

    @Keep
    public static class DataBean {

        private String id;
        private String name;
        private String parentname;
        /**
         * Only regions carry a depth; search hits leave it null and are identified by addressId.
         */
        private String depth;
        private String addressId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentname() {
            return parentname;
        }

        public String getDepth() {
            return depth;
        }

        public String getAddressId() {
            return addressId;
        }
    }
}
