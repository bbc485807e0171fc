/*
 * Holds an order detail as a flat, mutable JavaBean in which order values and the values of a
 * single goods row sit side by side, with no nested lists. Each field has a plain getter and
 * setter that store and return the value unchanged; nothing is parsed, validated or derived. Every
 * field is a String except the ints driverStatus and loadMethod. No constructor is declared, so an
 * instance starts with null Strings and zero ints.
 */
package com.bravira.express.business.driver.order.repository.entity;

/**
 * Many property names match those of DriverOrderDetailEntity in the same package, but some
 * counterparts differ: transferPhone1 here versus tranferPhone there, and goodId here versus
 * bgoodsId on that class's goods rows. Code moving values between the two has to pair such fields
 * explicitly, because matching by name misses them.
 */
public class NewDriverOrderDetail {

    /**
     * Only a text form is held; this class has no int unitType field, so this String is the only
     * unit value an instance carries.
     */
    private String unitTypeText;
    /**
     * Goods-row values such as specs, weight, goodsCount, goodsVolume, packName, takeAddress and
     * goodId are single fields. An instance therefore carries at most one set of them, unlike the
     * goodsList in DriverOrderDetailEntity.
     */
    private String specs;
    /**
     * Independent of driverStatus: setting either one never updates the other, so whoever fills
     * the instance must keep them consistent.
     */
    private String driverStatusText;
    private String carrierName;
    private String totalPiece;
    private String achievementSalesman;
    private String takeFree;
    private String receiptCount;
    private String unitPrice;
    private String startAddress;
    private String weight;
    private String phoneOne;
    private String goodId;
    private String businessFree;
    private String senderPhone;
    private String goodsCount;
    private String transferPhone1;
    private String sender;
    /**
     * Not derived from baseFree, takeFree or the other *Free fields; it returns whatever text was
     * last set.
     */
    private String allFree;
    private String recordName;
    private String receivedAddress;
    private String endAddress;
    private String sendFree;
    private String receivedPhone;
    private String orderNote;
    private String openingTime;
    private String woodenFree;
    /**
     * Like totalGui and totalPiece, this is plain text that is never computed from the single
     * goodsCount, weight or goodsVolume held here.
     */
    private String totalTorr;
    private String orderNum;
    private String lineName;
    private String receivedPeople;
    /**
     * Held as text with no date parsing, so ordering two instances by this value compares strings,
     * not times.
     */
    private String createOrderTime;
    /**
     * One of the only two int fields; it reads 0 when unset, and that cannot be told apart from an
     * explicit 0.
     */
    private int driverStatus;
    private String upstairsFree;
    private String collectMoney;
    private String transferNum;
    private String settlementCompany;
    private String takeAddress;
    private String insuranceFree;
    private String settlementType;
    private String otherFree;
    private String handover;
    private String receivedHouse;
    private String goodsVolume;
    private String isWooden;
    private String senderHouse;
    private String bgsrName;
    /**
     * An int that reads 0 when unset; the class gives no meaning to particular values.
     */
    private int loadMethod;
    private String packName;
    private String orderId;
    private String senderAddress;
    private String totalGui;
    private String baseFree;

    public String getBaseFree() {
        return baseFree;
    }

    public void setBaseFree(String baseFree) {
        this.baseFree = baseFree;
    }

    public String getTotalGui() {
        return totalGui;
    }

    public void setTotalGui(String totalGui) {
        this.totalGui = totalGui;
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

    public String getUnitTypeText() {
        return unitTypeText;
    }

    public void setUnitTypeText(String unitTypeText) {
        this.unitTypeText = unitTypeText;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getDriverStatusText() {
        return driverStatusText;
    }

    public void setDriverStatusText(String driverStatusText) {
        this.driverStatusText = driverStatusText;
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

    public String getAchievementSalesman() {
        return achievementSalesman;
    }

    public void setAchievementSalesman(String achievementSalesman) {
        this.achievementSalesman = achievementSalesman;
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

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPhoneOne() {
        return phoneOne;
    }

    public void setPhoneOne(String phoneOne) {
        this.phoneOne = phoneOne;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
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

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getTransferPhone1() {
        return transferPhone1;
    }

    public void setTransferPhone1(String transferPhone1) {
        this.transferPhone1 = transferPhone1;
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

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getReceivedAddress() {
        return receivedAddress;
    }

    public void setReceivedAddress(String receivedAddress) {
        this.receivedAddress = receivedAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getSendFree() {
        return sendFree;
    }

    public void setSendFree(String sendFree) {
        this.sendFree = sendFree;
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

    public String getWoodenFree() {
        return woodenFree;
    }

    public void setWoodenFree(String woodenFree) {
        this.woodenFree = woodenFree;
    }

    public String getTotalTorr() {
        return totalTorr;
    }

    public void setTotalTorr(String totalTorr) {
        this.totalTorr = totalTorr;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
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

    /**
     * Returns the raw int that was set; the matching text is read separately through
     * getDriverStatusText.
     */
    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public String getUpstairsFree() {
        return upstairsFree;
    }

    public void setUpstairsFree(String upstairsFree) {
        this.upstairsFree = upstairsFree;
    }

    public String getCollectMoney() {
        return collectMoney;
    }

    public void setCollectMoney(String collectMoney) {
        this.collectMoney = collectMoney;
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

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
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

    public String getReceivedHouse() {
        return receivedHouse;
    }

    public void setReceivedHouse(String receivedHouse) {
        this.receivedHouse = receivedHouse;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    /**
     * The getter name getIsWooden makes the JavaBeans property isWooden; the value is free text,
     * not a checked boolean.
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

    public String getBgsrName() {
        return bgsrName;
    }

    public void setBgsrName(String bgsrName) {
        this.bgsrName = bgsrName;
    }

    /**
     * Returns 0 if setLoadMethod was never called.
     */
    public int getLoadMethod() {
        return loadMethod;
    }

    public void setLoadMethod(int loadMethod) {
        this.loadMethod = loadMethod;
    }

    /**
     * Returns null until setPackName runs, because nothing gives Strings a default value.
     */
    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }
}
