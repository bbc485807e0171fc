/*
 * Holds one order's transit details as a mutable data carrier with no behavior beyond getters and
 * setters. The outer type keeps order-level text values, two int codes and two lists, and its
 * nested static types describe each goods entry and each additional driver. Data enters only
 * through the setters and leaves only through the getters; nothing is validated, converted or
 * computed, so all rules about formats and meanings live in the code that fills or reads these
 * objects. No method depends on another, so calls may come in any order.
 */
package com.bravira.express.business.driver.order.repository.entity;

import java.util.List;

/**
 * Declares no constructor, so only the implicit public no-argument one exists. Together with the
 * paired get/set methods this matches the JavaBeans shape that reflection-based binders expect.
 * Every reference field starts at null and every int field at 0 until its setter runs.
 */
public class TransitDetailsEntity {

    /**
     * Every field in this block is String, including those named for money, counts, phones and
     * times, so a value such as "12.50" is kept exactly as supplied. Callers needing arithmetic
     * must parse it themselves and handle null, empty or non-numeric text.
     */
    private String collectMoney;
    private String baseFree;
    private String totalGui;
    private String senderAddress;
    private String carrierName;
    private String totalPiece;
    private String achievementSalesman;
    private String id;
    /**
     * Unlike the other money-like fields, this is typed Object, so it accepts whatever the setter
     * receives, such as a String, a number or null. Readers must check the runtime type before
     * using it.
     */
    private Object nowPayMoney;
    private String takeFree;
    private String receiptCount;
    private String unitPrice;
    private String phoneOne;
    private String businessFree;
    private String senderPhone;
    private String transferPhone2;
    private String transferPhone1;
    private String sender;
    private String allFree;
    private String receivedAddress;
    private String note1;
    private String sendFree;
    private String note2;
    private String note3;
    private String receivedPhone;
    private String orderNote;
    private String openingTime;
    private String woodenFree;
    private String totalTorr;
    private String orderNum;
    private String lineName;
    private String receivedPeople;
    private String createOrderTime;
    private String upstairsFree;
    private String phoneTwo;
    private String transferNum;
    private String settlementCompany;
    private String insuranceFree;
    private String settlementType;
    private String otherFree;
    private String handover;
    /**
     * A primitive int defaults to 0 and cannot be null, so an instance whose setter was never
     * called looks the same as one explicitly set to 0.
     */
    private int isInvoice;
    private String receivedHouse;
    private String toPayMoney;
    private String userName;
    /**
     * isWooden is String whereas isInvoice is int, so the two flag-like fields are compared
     * differently: one by string equality, the other numerically.
     */
    private String isWooden;
    private String senderHouse;
    /**
     * Like isInvoice, this reads 0 when never set; any meaning of the numbers is decided outside
     * this class.
     */
    private int loadMethod;
    /**
     * Both lists start as null rather than empty, so readers should check for null before
     * iterating.
     */
    private List<GoodsBean> goods;
    private List<OtherDriverBean> otherDriver;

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

    /**
     * The id is text here, while the driverId fields in the nested types are int.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored reference unchanged. Because the declared type is Object, the compiler
     * gives no help, so a cast at the call site throws ClassCastException if the stored value has
     * an unexpected type.
     */
    public Object getNowPayMoney() {
        return nowPayMoney;
    }

    public void setNowPayMoney(Object nowPayMoney) {
        this.nowPayMoney = nowPayMoney;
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

    public String getPhoneOne() {
        return phoneOne;
    }

    public void setPhoneOne(String phoneOne) {
        this.phoneOne = phoneOne;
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

    public String getTransferPhone2() {
        return transferPhone2;
    }

    public void setTransferPhone2(String transferPhone2) {
        this.transferPhone2 = transferPhone2;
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

    public String getReceivedAddress() {
        return receivedAddress;
    }

    public void setReceivedAddress(String receivedAddress) {
        this.receivedAddress = receivedAddress;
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

    public String getUpstairsFree() {
        return upstairsFree;
    }

    public void setUpstairsFree(String upstairsFree) {
        this.upstairsFree = upstairsFree;
    }

    public String getPhoneTwo() {
        return phoneTwo;
    }

    public void setPhoneTwo(String phoneTwo) {
        this.phoneTwo = phoneTwo;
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

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getReceivedHouse() {
        return receivedHouse;
    }

    public void setReceivedHouse(String receivedHouse) {
        this.receivedHouse = receivedHouse;
    }

    public String getToPayMoney() {
        return toPayMoney;
    }

    public void setToPayMoney(String toPayMoney) {
        this.toPayMoney = toPayMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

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
     * Returns the same list instance held in the field, not a copy, so changes made through the
     * returned list are visible on this object and to anyone else holding that list.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here. Passing null resets the field to null.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Like getGoods, hands back the held list itself, so adding or removing entries changes this
     * object's state.
     */
    public List<OtherDriverBean> getOtherDriver() {
        return otherDriver;
    }

    /**
     * Keeps the given reference without copying or null checks.
     */
    public void setOtherDriver(List<OtherDriverBean> otherDriver) {
        this.otherDriver = otherDriver;
    }

    /**
     * Static nested type, so its instances exist without an enclosing TransitDetailsEntity and
     * hold no reference to one. An entity links to them only through its goods list.
     */
    public static class GoodsBean {

        private String bpack;
        private String goodsId;
        /**
         * takePic and deliverPic are Object here but List<String> in OtherDriverBean, so code
         * moving pictures between the two types must convert or cast explicitly.
         */
        private Object takePic;
        private String weight;
        private String goodsVolume;
        private String bgoods;
        private String unitType;
        private String specs;
        private String goodsCount;
        /**
         * Primitive int, so an entry whose driverId was never set reports 0 and cannot be told
         * apart from a real id of 0.
         */
        private int driverId;
        private Object deliverPic;
        private String driverName;
        private String driverPhone;
        /**
         * Stored as free text beside the order-level address fields of the outer type; nothing
         * here links the values or checks them against each other.
         */
        private String takeAddress;

        public String getBpack() {
            return bpack;
        }

        public void setBpack(String bpack) {
            this.bpack = bpack;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public Object getTakePic() {
            return takePic;
        }

        public void setTakePic(Object takePic) {
            this.takePic = takePic;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getGoodsVolume() {
            return goodsVolume;
        }

        public void setGoodsVolume(String goodsVolume) {
            this.goodsVolume = goodsVolume;
        }

        public String getBgoods() {
            return bgoods;
        }

        public void setBgoods(String bgoods) {
            this.bgoods = bgoods;
        }

        public String getUnitType() {
            return unitType;
        }

        public void setUnitType(String unitType) {
            this.unitType = unitType;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public int getDriverId() {
            return driverId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public Object getDeliverPic() {
            return deliverPic;
        }

        public void setDeliverPic(Object deliverPic) {
            this.deliverPic = deliverPic;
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
    }

    /**
     * Another static nested type, reached from an entity only through its otherDriver list. It
     * shares driverId, goodsId, driverName and driverPhone with GoodsBean, and goodsId is a String
     * in both. Any code that pairs entries by goodsId must therefore compare with equals rather
     * than ==.
     */
    public static class OtherDriverBean {

        private int driverId;
        private String goodsId;
        private String driverName;
        private String driverPhone;
        /**
         * Both picture lists start null and are typed as lists of strings; nothing here defines
         * what each string holds.
         */
        private List<String> takePic;
        private List<String> deliverPic;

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

        /**
         * Returns the held list itself, so callers can append or remove entries and thereby change
         * this object.
         */
        public List<String> getTakePic() {
            return takePic;
        }

        /**
         * Keeps the reference passed in, so a later change to the caller's list appears here too.
         */
        public void setTakePic(List<String> takePic) {
            this.takePic = takePic;
        }

        /**
         * Shares the list in the same way as getTakePic, with no copy made.
         */
        public List<String> getDeliverPic() {
            return deliverPic;
        }

        /**
         * Like setTakePic, stores the list by reference and accepts null.
         */
        public void setDeliverPic(List<String> deliverPic) {
            this.deliverPic = deliverPic;
        }
    }
}
