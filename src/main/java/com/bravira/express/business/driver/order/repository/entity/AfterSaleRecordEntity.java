/*
 * Holds one after-sale record: its id, number, status and a list of check results that each pair a
 * checker with a check status. Values are reached only through getters and setters. It is the
 * element type of the paged list returned by AfterSaleRepository.getAfterSaleList.
 */
package com.bravira.express.business.driver.order.repository.entity;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 售后记录
 */
@Keep
public class AfterSaleRecordEntity {

    private String aftersaleId;
    /**
     * Declared as Object, so the getter gives no type guarantee, and callers must check or cast
     * before use.
     */
    private Object aftersaleNum;
    private String aftersaleStatus;
    /**
     * Stays null until set, so readers should handle a missing list as well as an empty one.
     */
    private List<CheckResultListBean> checkResultList;

    public String getAftersaleId() {
        return aftersaleId;
    }

    public void setAftersaleId(String aftersaleId) {
        this.aftersaleId = aftersaleId;
    }

    public Object getAftersaleNum() {
        return aftersaleNum;
    }

    public void setAftersaleNum(Object aftersaleNum) {
        this.aftersaleNum = aftersaleNum;
    }

    public String getAftersaleStatus() {
        return aftersaleStatus;
    }

    public void setAftersaleStatus(String aftersaleStatus) {
        this.aftersaleStatus = aftersaleStatus;
    }

    public List<CheckResultListBean> getCheckResultList() {
        return checkResultList;
    }

    public void setCheckResultList(List<CheckResultListBean> checkResultList) {
        this.checkResultList = checkResultList;
    }

    @Keep
    public static class CheckResultListBean {

        private String checkMan;
        private String checkStatus;

        public String getCheckMan() {
            return checkMan;
        }

        public void setCheckMan(String checkMan) {
            this.checkMan = checkMan;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
