/*
 * Holds price rows for an inquiry's goods, and each row pairs a line name with the goods' name,
 * weight and volume and the quoted fees. Every field is a string, so sums need parsing first, and
 * nothing here checks that the values are numbers.
 */
package com.bravira.express.business.merchandiser.inquiry.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of price results for the goods of an inquiry, one row per matching line.
 */
@Keep
public class DedicateContentBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {

        private String lineName;
        private String name;
        private String weight;
        private String goodsVolume;
        /**
         * priceType is a String rather than an int code, so any test on it is a string comparison.
         */
        private String priceType;
        private String carrierFee;
        private String baseInsurance;
        private String note;
        /**
         * proposedPrice sits beside carrierFee and baseInsurance, and this bean neither adds them
         * up nor derives one from another.
         */
        private String proposedPrice;

        public String getLineName() {
            return lineName;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
        }

        public String getGoodsVolume() {
            return goodsVolume;
        }

        public String getPriceType() {
            return priceType;
        }

        public String getCarrierFee() {
            return carrierFee;
        }

        public String getBaseInsurance() {
            return baseInsurance;
        }

        public String getNote() {
            return note;
        }

        public String getProposedPrice() {
            return proposedPrice;
        }
    }
}
