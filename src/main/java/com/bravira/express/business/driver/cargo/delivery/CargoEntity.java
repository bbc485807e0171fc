/*
 * Pickup and shipping list response: data holds one DataBean per row, each with order and goods
 * identifiers, addresses, carrier, cargo description and status codes. All values are filled from
 * JSON and exposed read-only; counts, weight and volume arrive as strings.
 */
package com.bravira.express.business.driver.cargo.delivery;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 待取货 / 待发货列表（deliverGoods/getAllOrder）
 */
@Keep
public class CargoEntity {

    /**
     * Null, not empty, when the response has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private String goodsId;
        private String orderId;
        private String orderNum;
        private String goodsNum;//提货单号
        private String time;
        private String takeAddress;
        private String takeAddressDetails;//取件地址
        private String endAddress;
        private String address;//承运商地址
        private String carrierName;
        private String name;//物品名称
        /**
         * goodsCount, weight and goodsVolume are strings, so they must be parsed before any
         * arithmetic and may be empty or null.
         */
        private String goodsCount;
        private String unitType;//单位名称
        private String weight;//重量kg
        private String goodsVolume;//体积m³
        /**
         * driverStatus and agreementType are ints and read 0 when the key is missing; for
         * driverStatus that equals the awaiting-pickup code, and for agreementType it means not an
         * agreement order.
         */
        private int driverStatus;//0 待取货，3 新订单
        private String orderStatus;
        private int agreementType;//1 协议单，确认取货时重量不可改

        public String getGoodsId() {
            return goodsId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getTime() {
            return time;
        }

        public String getTakeAddress() {
            return takeAddress;
        }

        public String getTakeAddressDetails() {
            return takeAddressDetails;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getAddress() {
            return address;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public String getName() {
            return name;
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

        public int getDriverStatus() {
            return driverStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public int getAgreementType() {
            return agreementType;
        }
    }
}
