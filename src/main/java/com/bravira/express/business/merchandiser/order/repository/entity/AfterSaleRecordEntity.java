/*
 * Holds one after-sale record as plain data: an id, a number, a status string and a list of review
 * results, each naming who checked it and the check status. It has no logic; values go in through
 * the setters and come out through the getters.
 */
package com.bravira.express.business.merchandiser.order.repository.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class AfterSaleRecordEntity {

    private String aftersaleId;
    /**
     * Typed as Object, so whatever value lands here is held as is and callers must check its type
     * before use.
     */
    private Object aftersaleNum;
    private String aftersaleStatus;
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
    /**
     * Static nested, so entries can be created without an enclosing record.
     */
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
