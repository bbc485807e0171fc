/*
 * Holds one page of order rows with only getters. A row is read in one of two shapes: either the
 * order fields such as id, number, addresses, sender and counts, or settlementCompany, companyId
 * and paymentMoney. Statuses arrive as text, so callers tell states apart by comparing strings.
 */
package com.bravira.express.business.merchandiser.order.repository.entity;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of the merchandiser's orders. Rows of not-gathered orders carry the settlement company,
 * its id and the amount due instead of the order fields.
 */
@Keep
public class MerOrderEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {

        private String orderId;
        private String orderNum;
        /**
         * orderType and orderStatus are strings, not codes, so any check on them must match the
         * exact text.
         */
        private String orderType;
        private String orderStatus;
        /**
         * After-sale status text, such as 待审核.
         */
        private String status;
        /**
         * 修改待审核 while a change of the order waits for review.
         */
        private String updateType;
        private String startAddress;
        private String endAddress;
        private String sender;
        private String settlementCompany;
        private String companyId;
        /**
         * paymentMoney and goodsCount are also strings, so sums or counts need parsing, which
         * throws on empty or non-numeric text.
         */
        private String paymentMoney;
        private String goodsCount;
        private String unitType;
        private String receivedPeople;
        /**
         * The creation time is a string, so sorting or date arithmetic needs parsing first.
         */
        private String createOrderTime;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdateType() {
            return updateType;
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

        public String getSettlementCompany() {
            return settlementCompany;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getPaymentMoney() {
            return paymentMoney;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getUnitType() {
            return unitType;
        }

        public String getReceivedPeople() {
            return receivedPeople;
        }

        public String getCreateOrderTime() {
            return createOrderTime;
        }
    }
}
