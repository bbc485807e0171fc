/*
 * Holds one order detail as a mutable JavaBean. It has a flat set of order, party, amount and note
 * values, plus two nested lists of bean rows: GoodsListBean and OtherDriverBean. Every field is
 * private and is reached only through a plain getter and setter, so the class does no parsing,
 * validation, defaulting or derivation, and a getter returns exactly what its setter last
 * received. Most values are Strings, so numbers, times and yes/no values travel as text. No
 * constructor is declared, so an instance starts with null Strings and Lists, zero ints and false
 * booleans until its setters run.
 */
package com.bravira.express.business.driver.order.repository.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance is created empty and filled one
 * setter at a time. A partly filled instance is therefore normal, and nothing here checks that any
 * value is present before a getter is called.
 */
public class DriverOrderDetailEntity {

    private String memberName;
    /**
     * Kept as text in whatever form the setter was given; there is no date type or parsing here,
     * so ordering or comparing times needs the caller to parse them first.
     */
    private String createOrderTime;
    private String customerId;
    private String receivedPeople;
    private String receivedPhone;
    private String senderAddress;
    /**
     * This field and the *Free fields are Strings, so null, an empty string or non-numeric text is
     * stored as given, and any arithmetic on them must parse the text first.
     */
    private String collectMoney;
    private String woodenFree;
    private String orderId;
    private String receivedAddress;
    private String orderType;
    private String openingTime;
    private String sendFree;
    private String orderNote;
    private String transportationList;
    private String insuranceFree;
    /**
     * An int, so an instance whose setter never ran reads 0, which cannot be told apart from an
     * explicit setLoadMethod(0).
     */
    private int loadMethod;
    /**
     * These totals are set independently and are never summed from goodsList. After either side
     * changes, totalPiece, for example, can disagree with the goodsCount values of the rows.
     */
    private String totalGui;
    private String totalTorr;
    private String totalPiece;
    private String tranferPhone;
    private String transferNum;
    private String lineName;
    private String receivedHouse;
    /**
     * Null until setGoodsList runs; the list held is the caller's own object, not a copy.
     */
    private List<GoodsListBean> goodsList;

    private String settlementCompany;
    private String note1;
    private String note2;
    private String note3;
    private String baseFree;
    private String takeFree;
    private String receiptCount;
    private String unitPrice;
    private String businessFree;
    private String senderPhone;
    private String sender;
    /**
     * Never recomputed from baseFree, takeFree or the other *Free fields. If baseFree is later
     * changed to a new text, allFree still returns the old value until setAllFree is called.
     */
    private String allFree;
    private String senderHouse;
    private String agreementType;
    /**
     * Like agreementTypeStatus and orderStatus, this is an int that reads 0 when unset; the class
     * gives no meaning to particular numeric values.
     */
    private int orderTypeStatus;
    private int agreementTypeStatus;
    private String orderNum;
    private int orderStatus;
    /**
     * Held by reference like goodsList; its elements are the nested OtherDriverBean rows defined
     * at the end of this class.
     */
    private List<OtherDriverBean> driverList;
    private String businessName;// 客户名称
    private String carrierName;// 承运商名称
    private String upstairsFree;// 搬上费
    private String carrierLineId;//线路ID
    private String carrierPhone;//承运商电话
    private String settlementType;//结算类型
    private String otherFree;//其他费用
    private String handover;//交接栏内容
    /**
     * Held as an int rather than a boolean, so any integer is accepted, and an unset value reads
     * 0.
     */
    private int salesAfterStatus;//是否为售后单
    /**
     * Held as a String, not a boolean, so any text is accepted. Because the getter is
     * getIsInvoice, JavaBeans naming gives the property the name isInvoice.
     */
    private String isInvoice; //是否需要发票
    private String isWooden;//是否免包板

    public String getTotalGui() {
        return totalGui;
    }

    public void setTotalGui(String totalGui) {
        this.totalGui = totalGui;
    }

    public String getBaseFree() {
        return baseFree;
    }

    public void setBaseFree(String baseFree) {
        this.baseFree = baseFree;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTranferPhone() {
        return tranferPhone;
    }

    public void setTranferPhone(String tranferPhone) {
        this.tranferPhone = tranferPhone;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    /**
     * Returns the stored list itself, or null if the setter never ran or was given null. Callers
     * that iterate it need a null check, and changes made through the returned list change this
     * entity.
     */
    public List<OtherDriverBean> getDriverList() {
        return driverList;
    }

    /**
     * Stores the argument as is, with no copy and no null check, so later changes the caller makes
     * to that list are seen through getDriverList.
     */
    public void setDriverList(List<OtherDriverBean> driverList) {
        this.driverList = driverList;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getTotalPiece() {
        return totalPiece;
    }

    public void setTotalPiece(String totalPiece) {
        this.totalPiece = totalPiece;
    }

    public String getTakeFree() {
        return takeFree;
    }

    public void setTakeFree(String takeFree) {
        this.takeFree = takeFree;
    }

    public String getReceiptCount() {
        return receiptCount;
    }

    public void setReceiptCount(String receiptCount) {
        this.receiptCount = receiptCount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getBusinessFree() {
        return businessFree;
    }

    public void setBusinessFree(String businessFree) {
        this.businessFree = businessFree;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getAllFree() {
        return allFree;
    }

    public void setAllFree(String allFree) {
        this.allFree = allFree;
    }

    public String getReceivedAddress() {
        return receivedAddress;
    }

    public void setReceivedAddress(String receivedAddress) {
        this.receivedAddress = receivedAddress;
    }

    public int getOrderTypeStatus() {
        return orderTypeStatus;
    }

    public void setOrderTypeStatus(int orderTypeStatus) {
        this.orderTypeStatus = orderTypeStatus;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getSendFree() {
        return sendFree;
    }

    public void setSendFree(String sendFree) {
        this.sendFree = sendFree;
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

    public String getReceivedPhone() {
        return receivedPhone;
    }

    public void setReceivedPhone(String receivedPhone) {
        this.receivedPhone = receivedPhone;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getTotalTorr() {
        return totalTorr;
    }

    public void setTotalTorr(String totalTorr) {
        this.totalTorr = totalTorr;
    }

    public String getWoodenFree() {
        return woodenFree;
    }

    public void setWoodenFree(String woodenFree) {
        this.woodenFree = woodenFree;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Returns the raw int that was set, or 0 if setOrderStatus was never called.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getReceivedPeople() {
        return receivedPeople;
    }

    public void setReceivedPeople(String receivedPeople) {
        this.receivedPeople = receivedPeople;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getUpstairsFree() {
        return upstairsFree;
    }

    public void setUpstairsFree(String upstairsFree) {
        this.upstairsFree = upstairsFree;
    }

    public String getTransportationList() {
        return transportationList;
    }

    public void setTransportationList(String transportationList) {
        this.transportationList = transportationList;
    }

    public String getCollectMoney() {
        return collectMoney;
    }

    public void setCollectMoney(String collectMoney) {
        this.collectMoney = collectMoney;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        this.transferNum = transferNum;
    }

    public String getSettlementCompany() {
        return settlementCompany;
    }

    public void setSettlementCompany(String settlementCompany) {
        this.settlementCompany = settlementCompany;
    }

    public String getInsuranceFree() {
        return insuranceFree;
    }

    public void setInsuranceFree(String insuranceFree) {
        this.insuranceFree = insuranceFree;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public int getAgreementTypeStatus() {
        return agreementTypeStatus;
    }

    public void setAgreementTypeStatus(int agreementTypeStatus) {
        this.agreementTypeStatus = agreementTypeStatus;
    }

    public String getOtherFree() {
        return otherFree;
    }

    public void setOtherFree(String otherFree) {
        this.otherFree = otherFree;
    }

    public String getHandover() {
        return handover;
    }

    public void setHandover(String handover) {
        this.handover = handover;
    }

    public int getSalesAfterStatus() {
        return salesAfterStatus;
    }

    public void setSalesAfterStatus(int salesAfterStatus) {
        this.salesAfterStatus = salesAfterStatus;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getReceivedHouse() {
        return receivedHouse;
    }

    public void setReceivedHouse(String receivedHouse) {
        this.receivedHouse = receivedHouse;
    }

    public String getCarrierLineId() {
        return carrierLineId;
    }

    public void setCarrierLineId(String carrierLineId) {
        this.carrierLineId = carrierLineId;
    }

    /**
     * The getter name is getIsWooden, so the JavaBeans property is isWooden; its value is whatever
     * text was set, not a checked boolean.
     */
    public String getIsWooden() {
        return isWooden;
    }

    public void setIsWooden(String isWooden) {
        this.isWooden = isWooden;
    }

    public String getSenderHouse() {
        return senderHouse;
    }

    public void setSenderHouse(String senderHouse) {
        this.senderHouse = senderHouse;
    }

    public int getLoadMethod() {
        return loadMethod;
    }

    public void setLoadMethod(int loadMethod) {
        this.loadMethod = loadMethod;
    }

    /**
     * The same list object that was passed to setGoodsList, or null. Adding or removing rows
     * through it changes this entity and leaves the separate total fields untouched.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Static nested, so rows are created without an outer instance. Each row carries its own
     * takePic and deliverPic lists, which are held by reference just like the outer lists.
     */
    public static class OtherDriverBean {
        /**
         * An int, so a row whose driverId was never set reads 0.
         */
        private int driverId;
        private String goodsId;
        private String driverName;
        private String driverPhone;
        /**
         * Both picture lists hold Strings and are null until set; the class never creates an empty
         * list for them.
         */
        private List<String> takePic;
        private List<String> deliverPic;
        /**
         * Its accessors are isMyPic and setMyPic, so under JavaBeans naming the property is myPic,
         * not isMyPic; an unset row reads false.
         */
        private boolean isMyPic;

        public int getDriverId() {
            return driverId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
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

        public List<String> getTakePic() {
            return takePic;
        }

        public void setTakePic(List<String> takePic) {
            this.takePic = takePic;
        }

        public List<String> getDeliverPic() {
            return deliverPic;
        }

        public void setDeliverPic(List<String> deliverPic) {
            this.deliverPic = deliverPic;
        }

        public boolean isMyPic() {
            return isMyPic;
        }

        /**
         * The parameter is named myPic, so the bare isMyPic on the left resolves to the field. If
         * the parameter were renamed to isMyPic, the line would assign the parameter to itself and
         * leave the field unchanged.
         */
        public void setMyPic(boolean myPic) {
            isMyPic = myPic;
        }
    }

    /**
     * One goods row: identifiers, names, goodsCount, goodsVolume, weight, specs and takeAddress as
     * Strings, plus an int unitType. It is static nested, so it is built and filled on its own and
     * then placed into goodsList.
     */
    public static class GoodsListBean {
        private String bpackName;
        private String bgoodsName;
        private String bgoodsId;
        private String bpackId;
        private String goodsVolume;
        /**
         * Text, not a number, so a count of 3 arrives as the string "3", and summing rows needs
         * parsing.
         */
        private String goodsCount;
        private String specs;
        private String takeAddress;
        private String weight;
        /**
         * Reads 0 when unset; the class attaches no meaning to particular unitType values.
         */
        private int unitType;

        public String getBpackName() {
            return bpackName;
        }

        public void setBpackName(String bpackName) {
            this.bpackName = bpackName;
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

        public String getBpackId() {
            return bpackId;
        }

        public void setBpackId(String bpackId) {
            this.bpackId = bpackId;
        }

        public String getGoodsVolume() {
            return goodsVolume;
        }

        public void setGoodsVolume(String goodsVolume) {
            this.goodsVolume = goodsVolume;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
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

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getUnitType() {
            return unitType;
        }

        public void setUnitType(int unitType) {
            this.unitType = unitType;
        }
    }
}
