/*
 * Carries the full detail of one order as returned by getOrderReportDetails: fee amounts, sender,
 * receiver and carrier data, destination region ids, totals, the payment split, and nested lists
 * of goods and drivers. Each field has a plain getter and setter, so the object can be read from a
 * response and also edited by callers. The class and its nested DriverBean, DriverAddress and
 * DataBean all implement Serializable, so a whole instance, lists included, can pass through Java
 * serialization. None of them declares a serialVersionUID, so the JVM derives one from the class
 * shape, and adding or removing a field changes it.
 */
package com.bravira.express.business.merchandiser.index.repository;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详细信息
 */
@Keep
public class OrderReportDetailsEntity implements Serializable {


    /**
     * Every money value is kept as a String holding the response text. Arithmetic needs parsing
     * first, and a missing key leaves null rather than 0.
     */
    private String collectMoney;//代收货款
    private String insuranceFree;//保险费
    private String taxes;//税金
    private String sendFree;//送货费
    private String upstairsFree;//上楼费
    private String takeFree;//提货费

    private String businessFree;//商家增值服务
    private String baseFree;//保底费
    private String allFree;//总运费
    private String handover;//交接费
    private String otherFree;//其他费用
    private String free;//不含税总价

    private String note1;
    private String note2;
    private String note3;
    /**
     * isInvoice and isWooden are Strings, not booleans, so a flag test must compare text. isCancel
     * below is an int instead.
     */
    private String isInvoice;
    private String isWooden;
    private String loadMethod;
    private String salesAfterStatus;
    /**
     * Despite its name, salesAfterList is a single String, not a List, so it holds text rather
     * than parsed elements.
     */
    private String salesAfterList;
    private String receiptCount;
    private String woodenFree;

    /**
     * createOrderTime and openingTime are plain Strings in whatever format the response sends, and
     * nothing here parses them.
     */
    private String createOrderTime;//下单时间
    private String settlementCompany;//收益公司
    private String settlementType;
    private String orderNote;//拉长备注：拉长订单的备注内容
    private String unitPrice;//拉长 拉长运费
    /**
     * This shares its name with the transferNum filter field of the search calls in
     * MerIndexApiService.
     */
    private String transferNum;//拉长 转单编号
    private String transportationList;//拉长 托运单号
    private String openingTime;//拉长 开单时间

    private String sender;//发货人
    /**
     * The field is spelled as its getter and setter are. Renaming it, even to fix the spelling,
     * changes the name that default Java serialization and any reflective mapper see.
     */
    private String tranferPhone;//提货电话
    private String senderAddress;//发货地址
    private String senderHouse;//发货仓库
    private String senderPhone;//发货人手机
    private String carrierName;//承运人
    private String carrierPhone;//承运人手机
    private String receivedAddress;//收货地址  拉长下单参数
    private String receivedHouse;//接货仓库
    private String receivedPeople;//收货人  拉长下单参数
    private String receivedPhone;//手机号 拉长下单参数
    private String agreementType;//协议类型
    /**
     * agreementType is text while agreementTypeStatus is an int for the same concept. A missing
     * status key reads as 0.
     */
    private int agreementTypeStatus;//协议类型
    private String businessName;//业务组
    private String lineName;//路线名称
    private String memberName;//业务员
    private String orderType;//订单类型
    /**
     * If the key is missing, this int reads as 0, exactly like an explicit 0.
     */
    private int isCancel;//是否取消
    /**
     * Because an int defaults to 0, a response without this key reads as "may not accept".
     */
    private int carrierStatusStatus;//是否允许承运人接单，1代表可以接单，0代表不可以接单
    private String orderTypeStatus;
    private String orderId;//订单ID
    private String carrierLineId;//承运人ID
    private String customerId;//客户ID
    /**
     * orderNum and orderId are separate values: the detail, tracking, remark and point calls take
     * orderId, while the search calls filter by an orderNumber field.
     */
    private String orderNum;//订单编号
    /**
     * This is a String here, unlike the int orderStatus of MerOrderReportEntity.DataBean, so
     * checks against it must use equals on text.
     */
    private String orderStatus;
    private String projectName;
    private String startAddress;
    private String endAddress;


    private String desPhone;//目的地编码


    /**
     * The four end*Id fields hold destination region ids as Strings. Each goods DataBean carries
     * its own province, city, town and area ids per item.
     */
    private String endProvinceId;
    private String endAreaId;
    private String endTownId;
    private String endCityId;


    /**
     * These totals are stored as received. Nothing in this class computes them from goodsList, so
     * they can differ from the sum of item goodsCount or weight.
     */
    private String totalGui;//总柜数
    private String totalPiece;//总件数
    private String totalTorr;//总吨数


    /**
     * No code here relates these two values to each other or to allFree; each one is set on its
     * own.
     */
    private String toPayMoney;//   未支付
    private String nowPayMoney;//     已支付


    /**
     * The qualified OrderReportDetailsEntity.DataBean is this class's nested goods type, not
     * MerOrderReportEntity.DataBean; the getter and setter use the same nested type. For Java
     * serialization, the runtime list must itself be serializable, as ArrayList is, because the
     * declared List type does not guarantee it.
     */
    private List<OrderReportDetailsEntity.DataBean> goodsList;//货物列表

    /**
     * driverList and otherDriverList share the DriverBean element type but are two independent
     * lists with no link between them.
     */
    private List<OrderReportDetailsEntity.DriverBean> driverList;//司机

    private List<OrderReportDetailsEntity.DriverBean> otherDriverList;//司机


    public String getEndProvinceId() {
        return endProvinceId;
    }

    public void setEndProvinceId(String endProvinceId) {
        this.endProvinceId = endProvinceId;
    }

    public String getEndAreaId() {
        return endAreaId;
    }

    public void setEndAreaId(String endAreaId) {
        this.endAreaId = endAreaId;
    }

    public String getEndTownId() {
        return endTownId;
    }

    public void setEndTownId(String endTownId) {
        this.endTownId = endTownId;
    }

    public String getEndCityId() {
        return endCityId;
    }

    public void setEndCityId(String endCityId) {
        this.endCityId = endCityId;
    }

    public String getDesPhone() {
        return desPhone;
    }

    public void setDesPhone(String desPhone) {
        this.desPhone = desPhone;
    }

    public String getOrderTypeStatus() {
        return orderTypeStatus;
    }

    public void setOrderTypeStatus(String orderTypeStatus) {
        this.orderTypeStatus = orderTypeStatus;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getTaxes() {
        return taxes;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getCarrierStatusStatus() {
        return carrierStatusStatus;
    }

    public void setCarrierStatusStatus(int carrierStatusStatus) {
        this.carrierStatusStatus = carrierStatusStatus;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public int getAgreementTypeStatus() {
        return agreementTypeStatus;
    }

    public void setAgreementTypeStatus(int agreementTypeStatus) {
        this.agreementTypeStatus = agreementTypeStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCarrierLineId() {
        return carrierLineId;
    }

    public void setCarrierLineId(String carrierLineId) {
        this.carrierLineId = carrierLineId;
    }

    public String getAllFree() {
        return allFree;
    }

    public void setAllFree(String allFree) {
        this.allFree = allFree;
    }

    public String getBaseFree() {
        return baseFree;
    }

    public void setBaseFree(String baseFree) {
        this.baseFree = baseFree;
    }

    public String getBusinessFree() {
        return businessFree;
    }

    public void setBusinessFree(String businessFree) {
        this.businessFree = businessFree;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public String getCollectMoney() {
        return collectMoney;
    }

    public void setCollectMoney(String collectMoney) {
        this.collectMoney = collectMoney;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this entity.
     */
    public List<DataBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * object.
     */
    public void setGoodsList(List<DataBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getHandover() {
        return handover;
    }

    public void setHandover(String handover) {
        this.handover = handover;
    }

    public String getInsuranceFree() {
        return insuranceFree;
    }

    public void setInsuranceFree(String insuranceFree) {
        this.insuranceFree = insuranceFree;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getIsWooden() {
        return isWooden;
    }

    public void setIsWooden(String isWooden) {
        this.isWooden = isWooden;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLoadMethod() {
        return loadMethod;
    }

    public void setLoadMethod(String loadMethod) {
        this.loadMethod = loadMethod;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOtherFree() {
        return otherFree;
    }

    public void setOtherFree(String otherFree) {
        this.otherFree = otherFree;
    }

    public String getReceiptCount() {
        return receiptCount;
    }

    public void setReceiptCount(String receiptCount) {
        this.receiptCount = receiptCount;
    }

    public String getReceivedAddress() {
        return receivedAddress;
    }

    public void setReceivedAddress(String receivedAddress) {
        this.receivedAddress = receivedAddress;
    }

    public String getReceivedHouse() {
        return receivedHouse;
    }

    public void setReceivedHouse(String receivedHouse) {
        this.receivedHouse = receivedHouse;
    }

    public String getReceivedPeople() {
        return receivedPeople;
    }

    public void setReceivedPeople(String receivedPeople) {
        this.receivedPeople = receivedPeople;
    }

    public String getReceivedPhone() {
        return receivedPhone;
    }

    public void setReceivedPhone(String receivedPhone) {
        this.receivedPhone = receivedPhone;
    }

    public String getSalesAfterList() {
        return salesAfterList;
    }

    public void setSalesAfterList(String salesAfterList) {
        this.salesAfterList = salesAfterList;
    }

    public String getSalesAfterStatus() {
        return salesAfterStatus;
    }

    public void setSalesAfterStatus(String salesAfterStatus) {
        this.salesAfterStatus = salesAfterStatus;
    }

    public String getSendFree() {
        return sendFree;
    }

    public void setSendFree(String sendFree) {
        this.sendFree = sendFree;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderHouse() {
        return senderHouse;
    }

    public void setSenderHouse(String senderHouse) {
        this.senderHouse = senderHouse;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getSettlementCompany() {
        return settlementCompany;
    }

    public void setSettlementCompany(String settlementCompany) {
        this.settlementCompany = settlementCompany;
    }

    public String getTakeFree() {
        return takeFree;
    }

    public void setTakeFree(String takeFree) {
        this.takeFree = takeFree;
    }

    public String getTranferPhone() {
        return tranferPhone;
    }

    public void setTranferPhone(String tranferPhone) {
        this.tranferPhone = tranferPhone;
    }

    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        this.transferNum = transferNum;
    }

    public String getTransportationList() {
        return transportationList;
    }

    public void setTransportationList(String transportationList) {
        this.transportationList = transportationList;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUpstairsFree() {
        return upstairsFree;
    }

    public void setUpstairsFree(String upstairsFree) {
        this.upstairsFree = upstairsFree;
    }

    public String getWoodenFree() {
        return woodenFree;
    }

    public void setWoodenFree(String woodenFree) {
        this.woodenFree = woodenFree;
    }


    public String getTotalGui() {
        return totalGui;
    }

    public void setTotalGui(String totalGui) {
        this.totalGui = totalGui;
    }

    public String getTotalPiece() {
        return totalPiece;
    }

    public void setTotalPiece(String totalPiece) {
        this.totalPiece = totalPiece;
    }

    public String getTotalTorr() {
        return totalTorr;
    }

    public void setTotalTorr(String totalTorr) {
        this.totalTorr = totalTorr;
    }


    /**
     * Returns the live list reference, and it is null if none was set or parsed.
     */
    public List<DriverBean> getDriverList() {
        return driverList;
    }

    /**
     * Keeps the caller's reference. Pass a serializable list such as ArrayList if this object will
     * go through Java serialization.
     */
    public void setDriverList(List<DriverBean> driverList) {
        this.driverList = driverList;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public List<DriverBean> getOtherDriverList() {
        return otherDriverList;
    }

    /**
     * Stores the reference without copying, just like setDriverList.
     */
    public void setOtherDriverList(List<DriverBean> otherDriverList) {
        this.otherDriverList = otherDriverList;
    }

    public String getNowPayMoney() {
        return nowPayMoney;
    }

    public void setNowPayMoney(String nowPayMoney) {
        this.nowPayMoney = nowPayMoney;
    }

    public String getToPayMoney() {
        return toPayMoney;
    }

    public void setToPayMoney(String toPayMoney) {
        this.toPayMoney = toPayMoney;
    }

    /**
     * One driver row, used in both driverList and otherDriverList. It must stay Serializable
     * because Java serialization writes every object reachable from an OrderReportDetailsEntity.
     */
    @Keep
    public static class DriverBean implements Serializable {
        private String driverNum;
        private String driverName;
        private String driverPhone;
        private String type;
        private String carNum;
        /**
         * Unlike the other fields, this one is initialised here, so a new instance starts as false
         * and only setAddressStatus changes it afterwards. It is not transient, so its current
         * value is serialized along with the driver data.
         */
        private boolean addressStatus = false;//点开详细地址默认为false
        /**
         * Each entry wraps a single takeAddress string. The list is null when absent, so check it
         * before reading.
         */
        private List<DriverBean.DriverAddress> addressList;

        public String getDriverNum() {
            return driverNum;
        }

        public void setDriverNum(String driverNum) {
            this.driverNum = driverNum;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public List<DriverAddress> getAddressList() {
            return addressList;
        }

        /**
         * Stores the given list reference without copying it.
         */
        public void setAddressList(List<DriverAddress> addressList) {
            this.addressList = addressList;
        }

        public boolean isAddressStatus() {
            return addressStatus;
        }

        public void setAddressStatus(boolean addressStatus) {
            this.addressStatus = addressStatus;
        }

        /**
         * A one-field holder, so each address appears in addressList as an object rather than as a
         * bare String. It is Serializable so that the driver lists can be serialized.
         */
        @Keep
        public static class DriverAddress implements Serializable {
            private String takeAddress;

            public String getTakeAddress() {
                return takeAddress;
            }

            public void setTakeAddress(String takeAddress) {
                this.takeAddress = takeAddress;
            }
        }
    }

    /**
     * One goods line of goodsList. It combines goods data, category and packaging ids, per-item
     * region ids and a delivery contact, all held as Strings except unitType.
     */
    @Keep
    public static class DataBean implements Serializable {

        private String specs;//规格
        private String goodsCount;//件数
        private String weight;//吨位
        private String goodsVolume;//方数
        /**
         * unitPrice and freight apply per item. The outer class has its own unitPrice field, so
         * order-level and item-level prices are separate values.
         */
        private String unitPrice;
        private String freight;


        private String name;//货物名称
        private String bgoodsId;//货物分类id
        private String bgoodsName;//货物分类名称
        private String parentId;//包装分类id
        private String goodsId;
        private String bpackName;
        private String bpackId;


        private String areaId;//区
        private String townId;//镇
        private String cityId;//市
        private String provinceId;//省


        private String takeAddressDetails;//详细地址
        private String takeAddress;//卸货地址
        /**
         * The spelling matches its getter and setter. Renaming it changes the field name that Java
         * serialization and reflective mapping see.
         */
        private String takeArehouse;//仓库
        private String takePhone;//手机号
        /**
         * This is an int, while searchMerOrderByValue sends unitType as a String form field. An
         * absent key reads as 0.
         */
        private int unitType;//类型

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getTownId() {
            return townId;
        }

        public void setTownId(String townId) {
            this.townId = townId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getTakeAddressDetails() {
            return takeAddressDetails;
        }

        public void setTakeAddressDetails(String takeAddressDetails) {
            this.takeAddressDetails = takeAddressDetails;
        }

        public String getTakeArehouse() {
            return takeArehouse;
        }

        public void setTakeArehouse(String takeArehouse) {
            this.takeArehouse = takeArehouse;
        }

        public String getTakePhone() {
            return takePhone;
        }

        public void setTakePhone(String takePhone) {
            this.takePhone = takePhone;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getGoodsVolume() {
            return goodsVolume;
        }

        public void setGoodsVolume(String goodsVolume) {
            this.goodsVolume = goodsVolume;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getTakeAddress() {
            return takeAddress;
        }

        public void setTakeAddress(String takeAddress) {
            this.takeAddress = takeAddress;
        }

        public int getUnitType() {
            return unitType;
        }

        /**
         * Takes an int, so a String unitType like the one the search call sends must be parsed
         * before it is passed here.
         */
        public void setUnitType(int unitType) {
            this.unitType = unitType;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBgoodsName() {
            return bgoodsName;
        }

        public void setBgoodsName(String bgoodsName) {
            this.bgoodsName = bgoodsName;
        }

        public String getBgoodsId() {
            return bgoodsId;
        }

        public void setBgoodsId(String bgoodsId) {
            this.bgoodsId = bgoodsId;
        }

        public String getBpackName() {
            return bpackName;
        }

        public void setBpackName(String bpackName) {
            this.bpackName = bpackName;
        }

        public String getBpackId() {
            return bpackId;
        }

        public void setBpackId(String bpackId) {
            this.bpackId = bpackId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }


}
