/*
 * Models a paged after-sale list response: page counters plus a list of after-sale entries. Each
 * entry has an id, a number, a status and a list of check results naming who checked it and with
 * what outcome. @Keep on each class stops code shrinking from removing or renaming it, so field
 * names stay available to reflection-based mapping.
 */
package com.bravira.express.business.merchandiser.order.repository;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 售后列表bean
 */

@Keep
public class AfterSalesEntity {

    /**
     * The three page counters have getters only, so they are set when the object is populated by
     * reflection, not by app code; only the entry list has a setter.
     */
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

    /**
     * DataBean is a non-static inner class, so creating one in code needs an enclosing
     * AfterSalesEntity instance. The same holds for AfterCheckEntity inside DataBean.
     */
    @Keep
    public class DataBean {

        private String aftersaleId;
        private String aftersaleNum;
        private String aftersaleStatus;
        /**
         * Nothing initialises this list, so it stays null unless it is populated or set
         * explicitly.
         */
        private List<AfterCheckEntity> checkResultList;

        public String getAftersaleId() {
            return aftersaleId;
        }

        public void setAftersaleId(String aftersaleId) {
            this.aftersaleId = aftersaleId;
        }

        public String getAftersaleNum() {
            return aftersaleNum;
        }

        public void setAftersaleNum(String aftersaleNum) {
            this.aftersaleNum = aftersaleNum;
        }

        public String getAftersaleStatus() {
            return aftersaleStatus;
        }

        public void setAftersaleStatus(String aftersaleStatus) {
            this.aftersaleStatus = aftersaleStatus;
        }

        public List<AfterCheckEntity> getCheckResultList() {
            return checkResultList;
        }

        public void setCheckResultList(List<AfterCheckEntity> checkResultList) {
            this.checkResultList = checkResultList;
        }

        @Keep
        public class AfterCheckEntity {

            /**
             * Both values are plain strings; no status codes are defined or checked here.
             */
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
}
