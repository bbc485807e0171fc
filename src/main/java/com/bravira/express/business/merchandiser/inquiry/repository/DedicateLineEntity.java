/*
 * Nests two levels: each carrier row holds its own list of LineResult entries, and a line is
 * picked by lineId, with lineName beside it.
 */
package com.bravira.express.business.merchandiser.inquiry.repository;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One page of carriers serving a region, each with its dedicated lines.
 */
@Keep
public class DedicateLineEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class DataBean {

        private String carrierName;
        /**
         * Null unless it is filled, so a walk over a carrier's lines should check the list first.
         */
        private List<LineResult> lineResult;

        public String getCarrierName() {
            return carrierName;
        }

        public List<LineResult> getLineResult() {
            return lineResult;
        }

        @Keep
        public static class LineResult {

            private String lineName;
            private String lineId;

            public String getLineName() {
                return lineName;
            }

            public String getLineId() {
                return lineId;
            }
        }
    }
}
