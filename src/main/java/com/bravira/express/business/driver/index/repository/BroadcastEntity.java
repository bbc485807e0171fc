/*
 * Holds one page of driver broadcasts as returned inside BaseResponseEntity by the sysMsg/msg
 * driver query. A page has paging counters and a list of records, each record has goods entries,
 * and each goods entry has a list of other drivers. @Keep on each class stops code shrinking from
 * stripping or renaming the classes and their members, so the private field names stay as
 * declared.
 */
package com.bravira.express.business.driver.index.repository;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BroadcastEntity {

    /**
     * pageStart and pageTotal share names with the paging form fields that queryDriverBroadcast
     * sends; the three counters are exposed only through getters.
     */
    private int pageTotal;
    private int pageCount;
    private int pageStart;
    /**
     * This is the only field on the outer class that has a setter.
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One broadcast record. CargoBroadcastAdapter compares type with "收到订单" to decide whether the
     * notice is shown, and it substitutes placeholders when orderNum, carrierName, startAddress,
     * endAddress or notice is null.
     */
    @Keep
    public static class DataBean {


        /**
         * Being an int, this cannot be null; if never set it stays 0, and the loading-way text
         * shows 0.
         */
        private int loadMethod;
        private String carrierName;
        private String orderId;
        private String startAddress;
        /**
         * isRead is held as a String, and CargoBroadcastAdapter reads neither it nor orderId.
         */
        private String isRead;
        private String orderNum;
        private String type;
        private String endAddress;
        private String notice;
        /**
         * CargoBroadcastAdapter calls size() on this list and displays only its first element.
         */
        private List<GoodsListBean> goodsList;

        public int getLoadMethod() {
            return loadMethod;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getType() {
            return type;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getNotice() {
            return notice;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * One goods line. Count, weight and volume are Strings, so CargoBroadcastAdapter
         * concatenates them as received and appends "kg" and "m³" only to a non-null weight or
         * volume.
         */
        @Keep
        public static class GoodsListBean {

            private String unitType;
            private String goodsCount;
            private String bgoodsName;
            private String weight;
            /**
             * carNum, driverName, driverPhone and driverStatus here mirror the four fields of
             * OtherDriverBean, and CargoBroadcastAdapter does not read them from the goods entry.
             */
            private String carNum;
            private String goodsVolume;
            private String driverName;
            private String driverPhone;
            /**
             * Shown after either the pickup or the carrier label, depending on the adapter's
             * broadcast type. A null value is concatenated as the text "null".
             */
            private String takeAddress;
            private String driverStatus;
            /**
             * Each element becomes one cell of the three-column driver grid in
             * CargoBroadcastAdapter.
             */
            private List<OtherDriverBean> otherDriver;

            public String getUnitType() {
                return unitType;
            }

            public void setUnitType(String unitType) {
                this.unitType = unitType;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getBgoodsName() {
                return bgoodsName;
            }

            public void setBgoodsName(String bgoodsName) {
                this.bgoodsName = bgoodsName;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getCarNum() {
                return carNum;
            }

            public void setCarNum(String carNum) {
                this.carNum = carNum;
            }

            public String getGoodsVolume() {
                return goodsVolume;
            }

            public void setGoodsVolume(String goodsVolume) {
                this.goodsVolume = goodsVolume;
            }

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public String getDriverPhone() {
                return driverPhone;
            }

            public void setDriverPhone(String driverPhone) {
                this.driverPhone = driverPhone;
            }

            public String getTakeAddress() {
                return takeAddress;
            }

            public void setTakeAddress(String takeAddress) {
                this.takeAddress = takeAddress;
            }

            public String getDriverStatus() {
                return driverStatus;
            }

            public void setDriverStatus(String driverStatus) {
                this.driverStatus = driverStatus;
            }

            public List<OtherDriverBean> getOtherDriver() {
                return otherDriver;
            }

            public void setOtherDriver(List<OtherDriverBean> otherDriver) {
                this.otherDriver = otherDriver;
            }
            /**
             * Another driver attached to the goods entry. Of these four fields only driverName is
             * displayed, and a null name shows as empty text.
             */
            @Keep
            public static class OtherDriverBean {
                private String carNum;
                private String driverName;
                private String driverPhone;
                private String driverStatus;

                public String getCarNum() {
                    return carNum;
                }

                public void setCarNum(String carNum) {
                    this.carNum = carNum;
                }

                public String getDriverName() {
                    return driverName;
                }

                public void setDriverName(String driverName) {
                    this.driverName = driverName;
                }

                public String getDriverPhone() {
                    return driverPhone;
                }

                public void setDriverPhone(String driverPhone) {
                    this.driverPhone = driverPhone;
                }

                public String getDriverStatus() {
                    return driverStatus;
                }

                public void setDriverStatus(String driverStatus) {
                    this.driverStatus = driverStatus;
                }
            }
        }
    }
}
