/*
 * Driver order list response: data holds one DataBean per order with identifiers, route, sender
 * and receiver, carrier and cargo description. Every DataBean field is a string filled from JSON
 * with no setters, so absent keys stay null.
 */
package com.bravira.express.business.driver.order.repository;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 司机订单列表（order/getDriverOrders）
 */
@Keep
public class OrderEntity {

    /**
     * Null, not empty, when the response has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private String orderId;
        private String goodsId;
        private String orderNum;
        /**
         * orderType is a string code here, not an int, so compare it as text.
         */
        private String orderType;
        private String startAddress;
        private String endAddress;
        private String sender;
        private String receivedPeople;
        private String address;//取件地址
        private String carrierName;
        /**
         * bgoodsName is the cargo name key this response uses.
         */
        private String bgoodsName;
        /**
         * goodsCount, weight and goodsVolume are strings; parse them before arithmetic.
         */
        private String goodsCount;
        private String unitType;//单位名称
        private String weight;//重量kg
        private String goodsVolume;//体积m³

        public String getOrderId() {
            return orderId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getSender() {
            return sender;
        }

        public String getReceivedPeople() {
            return receivedPeople;
        }

        public String getAddress() {
            return address;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public String getBgoodsName() {
            return bgoodsName;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getUnitType() {
            return unitType;
        }

        public String getWeight() {
            return weight;
        }

        public String getGoodsVolume() {
            return goodsVolume;
        }
    }
}
