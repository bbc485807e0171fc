/*
 * After-sale case detail: status fields, type and reason, money amounts, responsible parties with
 * their shares, photos and the approval chain. Values come from JSON without setters; money
 * arrives as strings and the nested lists stay null when absent.
 */
package com.bravira.express.business.driver.order.repository.entity;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 售后详情（aftersale/getAftersaleDetail）
 */
@Keep
public class AfterSaleDetailEntity {

    /**
     * aftersaleStatus is a string kept apart from the numeric status below; the two are read
     * independently.
     */
    private String aftersaleStatus;
    private int status;//0 待审核，1 已审核，2 已关闭，3 已驳回
    private String afterType;
    private String afterReason;
    /**
     * Amounts are strings and need parsing before any sums, e.g. when comparing allErrMoney with
     * the shares in aftersaleUndertakerList.
     */
    private String allErrMoney;//异常金额
    private String transferMoney;//中转金额
    private String aftersaleUndertaker;//售后责任方
    private String tranferType;
    private String transferNote;
    private String content;//事情经过
    private List<String> pic;
    /**
     * One entry per responsible party, each with its type code, name, amount and pay type.
     */
    private List<AftersaleUndertakerListBean> aftersaleUndertakerList;
    /**
     * One entry per approver role, each with its type code and a string check status.
     */
    private List<CheckNameListBean> checkNameList;

    public String getAftersaleStatus() {
        return aftersaleStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getAfterType() {
        return afterType;
    }

    public String getAfterReason() {
        return afterReason;
    }

    public String getAllErrMoney() {
        return allErrMoney;
    }

    public String getTransferMoney() {
        return transferMoney;
    }

    public String getAftersaleUndertaker() {
        return aftersaleUndertaker;
    }

    public String getTranferType() {
        return tranferType;
    }

    public String getTransferNote() {
        return transferNote;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<AftersaleUndertakerListBean> getAftersaleUndertakerList() {
        return aftersaleUndertakerList;
    }

    public List<CheckNameListBean> getCheckNameList() {
        return checkNameList;
    }

    @Keep
    public static class AftersaleUndertakerListBean {
        /**
         * An int, so a missing key reads as 0, which is outside the 1–6 codes.
         */
        private int type;//1 项目，2 发货人，3 承运商，4 司机，5 业务员，6 公司
        private String undertaker;
        private String name;
        private String money;
        private String payType;

        public int getType() {
            return type;
        }

        public String getUndertaker() {
            return undertaker;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getPayType() {
            return payType;
        }
    }

    @Keep
    public static class CheckNameListBean {
        /**
         * A missing key reads as 0, which matches no approver role.
         */
        private int type;//1 营销总监，2 总经办，3 财务经理，4 数据员，5 出纳
        private String checkStatus;

        public int getType() {
            return type;
        }

        public String getCheckStatus() {
            return checkStatus;
        }
    }
}
