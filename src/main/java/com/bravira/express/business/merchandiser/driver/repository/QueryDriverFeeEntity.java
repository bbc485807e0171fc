/*
 * Holds one page of driver fee rows from the fee query. The paging fields expose only getters,
 * while each DataBean row has a full set of getters and setters. CompanyDriverVM publishes the
 * whole object, paging fields included, and treats a pageCount of 0 as an empty result.
 */
package com.bravira.express.business.merchandiser.driver.repository;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 查询司机包办费列表返回数据
 */
@Keep
public class QueryDriverFeeEntity {

    /**
     * pageTotal, pageCount and pageStart have no setters, so code can only read them. An instance
     * built with new keeps them at 0 and keeps data at null.
     */
    private int pageTotal;
    private int pageCount;
    private int pageStart;
    /**
     * data is null if the response never assigned it, so check it before iterating.
     */
    private List<DataBean> data;


    public int getPageTotal() {
        return pageTotal;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageStart() {
        return pageStart;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each row pairs a province, city, town and area field with its CN counterpart and carries a
     * money amount as a string. Every field is set on its own, so a field and its CN text can
     * disagree.
     */
    @Keep
    public static class DataBean {

        private String area;
        private String areaCN;
        private String province;
        private String provinceCN;
        private String town;
        private String townCN;
        private String money;
        private String city;
        private String cityCN;
        private String id;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAreaCN() {
            return areaCN;
        }

        public void setAreaCN(String areaCN) {
            this.areaCN = areaCN;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceCN() {
            return provinceCN;
        }

        public void setProvinceCN(String provinceCN) {
            this.provinceCN = provinceCN;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getTownCN() {
            return townCN;
        }

        public void setTownCN(String townCN) {
            this.townCN = townCN;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCN() {
            return cityCN;
        }

        public void setCityCN(String cityCN) {
            this.cityCN = cityCN;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
