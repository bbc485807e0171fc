/*
 * Holds one page of shopping-cart results as returned by InquiryApiService.getShopCartList: three
 * paging counters and a list of DataBean rows. The outer class exposes getters only, and each
 * DataBean is a plain row of string fields with getters and setters. @Keep keeps these classes and
 * members from being removed when the app is minified.
 */
package com.bravira.express.business.merchandiser.inquiry.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 购物车列表
 */
@Keep
public class ShopCartEntity {

    /**
     * No setters exist for the paging counters or the list, so these fields only change through
     * means other than this class's own methods.
     */
    private int pageTotal;
    private int pageCount;
    private int pageStart;
    /**
     * Handed out by getData as is; nothing here guards against it being null or empty.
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
     * One cart row; every value, including the count, weight and volume, is kept as a string, so a
     * caller must parse any value it needs as a number.
     */
    @Keep
    public static class DataBean {

        /**
         * InquiryRepository.deleteShopCart takes a cart id string that goes into a form field of
         * the same name.
         */
        private String cartId;
        private String name;
        private String lineName;
        private String weight;
        private String goodsVolume;
        private String unitType;
        private String goodsCount;
        private String userId;

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }


        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }


        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }


        public String getGoodsVolume() {
            return goodsVolume;
        }

        public void setGoodsVolume(String goodsVolume) {
            this.goodsVolume = goodsVolume;
        }


        public String getUnitType() {
            return unitType;
        }

        public void setUnitType(String unitType) {
            this.unitType = unitType;
        }


        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
