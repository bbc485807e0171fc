/*
 * Holds one page of results from the order/getAllOrder searches: paging counters plus a list of
 * order rows. The outer class has no setters and no constructor, so its values can only arrive
 * through reflective field access when the response is parsed. The nested row class mixes
 * read-only fields with a few that have setters.
 */
package com.bravira.express.business.merchandiser.index.repository;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MerOrderReportEntity {

    /**
     * If a counter is absent from the response, the int stays 0, which reads the same as a real
     * zero.
     */
    private int pageTotal;
    private int pageCount;
    private int pageStart;
    /**
     * This stays null when the response has no data key, so callers must check it before
     * iterating.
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

    @Keep
    public static class DataBean {

        private String orderType;
        private String orderNum;
        private String createOrderTime;
        private String receivedPeople;
        private String sender;
        private String settlementCompany;
        private String totalPiece;
        private String totalTorr;
        private String totalGui;
        /**
         * This is an int here, but OrderReportDetailsEntity stores orderStatus as a String, so the
         * list row and the detail view compare status differently. There is no setter, so it keeps
         * whatever was parsed.
         */
        private int orderStatus;

        /**
         * This matches the orderId form field that getOrderReportDetails, getTrackingData,
         * addReportRemark and addPoint take.
         */
        private String orderId;
        private String startAddress;
        private String endAddress;

        public String getTotalGui() {
            return totalGui;
        }

        public void setTotalGui(String totalGui) {
            this.totalGui = totalGui;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getTotalTorr() {
            return totalTorr;
        }

        public void setTotalTorr(String totalTorr) {
            this.totalTorr = totalTorr;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getReceivedPeople() {
            return receivedPeople;
        }

        public String getCreateOrderTime() {
            return createOrderTime;
        }

        public String getSender() {
            return sender;
        }

        public String getTotalPiece() {
            return totalPiece;
        }

        public String getSettlementCompany() {
            return settlementCompany;
        }

        public String getEndAddress() {
            return endAddress;
        }
    }
}
