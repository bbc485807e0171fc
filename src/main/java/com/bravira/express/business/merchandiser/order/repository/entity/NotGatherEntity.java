/*
 * Holds one page of settlement entries: paging counters and a list of entries, each with a
 * settlement company name, a company id and a payment amount kept as text.
 */
package com.bravira.express.business.merchandiser.order.repository.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class NotGatherEntity {

    private int pageTotal;
    private int pageCount;
    private int pageStart;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }
    @Keep
    public class DataBean {

        /**
         * No setters exist for these three values, so they are only read and stay null unless
         * filled by field-level mapping.
         */
        private String settlementCompany;
        private String companyId;
        private String paymentMoney;

        public String getCompanyId() {
            return companyId;
        }

        public String getSettlementCompany() {
            return settlementCompany;
        }

        public String getPaymentMoney() {
            return paymentMoney;
        }
    }
}
