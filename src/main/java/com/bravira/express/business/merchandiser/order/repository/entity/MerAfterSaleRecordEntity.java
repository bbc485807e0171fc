/*
 * Describes one page of after-sale records: paging counters plus a list of records, each with an
 * id, a number, a status and review results. Each record also carries an item type, returned
 * through the MultiItemEntity interface of the BaseRecyclerViewAdapterHelper library so a
 * multi-type list adapter can pick the row layout. That type is set only through setItemType and
 * is never derived from the other fields. The paging counters have getters but no setters, so code
 * can only read them.
 */
package com.bravira.express.business.merchandiser.order.repository.entity;

import android.support.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

@Keep
public class MerAfterSaleRecordEntity {

    /**
     * With no setters or constructor, these three counters keep their default of 0 unless filled
     * by field-level mapping.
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
     * DataBean is an inner, non-static class, so each instance is tied to an enclosing page
     * object.
     */
    @Keep
    public class DataBean implements MultiItemEntity {

        private String aftersaleStatus;
        private String aftersaleId;
        private List<CheckResultListBean> checkResultList;

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Stays 0 until setItemType is called; the adapter reads it through getItemType to choose
         * a layout.
         */
        private int itemType;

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

        /**
         * Unlike the Object-typed field in AfterSaleRecordEntity, this number is held as a String.
         */
        private String aftersaleNum;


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

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Also an inner class, so each review entry belongs to an enclosing DataBean instance.
         */
        @Keep
        public class CheckResultListBean {

            private String checkStatus;
            private String checkMan;

            public String getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(String checkStatus) {
                this.checkStatus = checkStatus;
            }

            public String getCheckMan() {
                return checkMan;
            }

            public void setCheckMan(String checkMan) {
                this.checkMan = checkMan;
            }
        }
    }
}
