/*
 * Holds one transfer order as a plain mutable bean: each field has a getter that returns it and a
 * setter that replaces it, with no checks, no derived values and no defaults beyond Java's own.
 * Amounts, counts, measures, names, phones and addresses are kept as String, status and flag-like
 * values as int, and the goods and drivers attached to the order as lists. The nested
 * GoodsListBean describes one goods line, and TransferGoodInfoAdapter reads its fields to fill one
 * list row per line. Nothing is computed across fields, so totals such as totalPiece or
 * totalWeight hold whatever the caller set and are never summed from goodsList.
 */
package com.bravira.express.business.driver.cargo.repository;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every object starts with null references and
 * zero ints and is filled through setters one field at a time.
 */
public class TransferEntity {
    /**
     * Numeric-looking values here and in the String fields below are stored as text, so any
     * arithmetic needs the caller to parse them, and a null, empty or non-numeric value is stored
     * without complaint.
     */
    private String taxes;
    private String free;
    private String agreementType;
    private String baseFree;
    private String sendFree;
    /**
     * Declared as Object, unlike the String totals beside it, so it accepts a value of any type; a
     * reader must check the runtime type before casting.
     */
    private Object totalGui;
    private String totalVolume;
    private String senderAddress;
    /**
     * Both orderId and orderNum are plain strings with no link enforced between them, and neither
     * is checked for uniqueness or format.
     */
    private String orderId;
    private String receivedPhone;
    private String orderNote;
    private String woodenFree;
    private String businessName;
    private String totalTorr;
    private String orderNum;
    /**
     * As a primitive int this reads 0 when never set, so 0 cannot be told apart from an unset
     * status; the same holds for settlementType, handover, isInvoice, isWooden, loadMethod and
     * isTransferEntry.
     */
    private int orderStatus;
    private String lineName;
    private String receivedPeople;
    private String upstairsFree;
    private String collectMoney;
    private String carrierName;
    private String totalPiece;
    private String nowPayMoney;
    private String insuranceFree;
    private String takeFree;
    private String receiptCount;
    private String unitPrice;
    private int settlementType;
    private String otherFree;
    private int handover;
    /**
     * Flag-like ints such as this one and isWooden accept any int value; nothing here limits them
     * to 0 and 1.
     */
    private int isInvoice;
    private String receivedHouse;
    private String startAddress;
    private String toPayMoney;
    private String businessFree;
    private int isWooden;
    private String senderPhone;
    private String senderHouse;
    private int loadMethod;
    private String sender;
    private String allFree;
    private String receivedAddress;
    private String totalWeight;
    private String endAddress;
    /**
     * Null until setGoodsList is called; the setter keeps the caller's list reference rather than
     * a copy, so later changes to that list show through getGoodsList.
     */
    private List<GoodsListBean> goodsList;
    /**
     * Behaves like goodsList: null until set, and shared by reference with whoever passed it in.
     */
    private List<DriverInfoEntity> driverList;
    private int isTransferEntry;


    public String getTaxes() {
        return taxes;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public String getBaseFree() {
        return baseFree;
    }

    public void setBaseFree(String baseFree) {
        this.baseFree = baseFree;
    }

    public String getSendFree() {
        return sendFree;
    }

    public void setSendFree(String sendFree) {
        this.sendFree = sendFree;
    }

    /**
     * Returns the stored object itself, which may be null or of any type set through setTotalGui.
     */
    public Object getTotalGui() {
        return totalGui;
    }

    /**
     * Accepts any object, including null, and replaces the previous value without conversion.
     */
    public void setTotalGui(Object totalGui) {
        this.totalGui = totalGui;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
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

    public String getWoodenFree() {
        return woodenFree;
    }

    public void setWoodenFree(String woodenFree) {
        this.woodenFree = woodenFree;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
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

    /**
     * Returns the raw int code; interpreting it is left to the caller.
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

    public String getReceivedPeople() {
        return receivedPeople;
    }

    public void setReceivedPeople(String receivedPeople) {
        this.receivedPeople = receivedPeople;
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

    public String getNowPayMoney() {
        return nowPayMoney;
    }

    public void setNowPayMoney(String nowPayMoney) {
        this.nowPayMoney = nowPayMoney;
    }

    public String getInsuranceFree() {
        return insuranceFree;
    }

    public void setInsuranceFree(String insuranceFree) {
        this.insuranceFree = insuranceFree;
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

    public int getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public String getOtherFree() {
        return otherFree;
    }

    public void setOtherFree(String otherFree) {
        this.otherFree = otherFree;
    }

    public int getHandover() {
        return handover;
    }

    public void setHandover(int handover) {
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

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getToPayMoney() {
        return toPayMoney;
    }

    public void setToPayMoney(String toPayMoney) {
        this.toPayMoney = toPayMoney;
    }

    public String getBusinessFree() {
        return businessFree;
    }

    public void setBusinessFree(String businessFree) {
        this.businessFree = businessFree;
    }

    public int getIsWooden() {
        return isWooden;
    }

    public void setIsWooden(int isWooden) {
        this.isWooden = isWooden;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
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

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * May return null when no list was set, so callers that iterate it need a null check or an
     * empty default.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the reference as given; passing null clears the goods lines.
     */
    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<DriverInfoEntity> getDriverList() {
        return driverList;
    }

    /**
     * Stores the reference as given; the entity neither copies nor validates the DriverInfoEntity
     * elements.
     */
    public void setDriverList(List<DriverInfoEntity> driverList) {
        this.driverList = driverList;
    }

    /**
     * Returns 0 when the field was never set, the same value as an explicit 0.
     */
    public int getIsTransferEntry() {
        return isTransferEntry;
    }

    public void setIsTransferEntry(int isTransferEntry) {
        this.isTransferEntry = isTransferEntry;
    }

    /**
     * One goods line of the order, kept in goodsList; TransferGoodInfoAdapter turns each instance
     * into one row showing its take address, category, package, specs, count, weight and volume.
     * Like the outer class it is a plain bean with no validation, and being static it can be
     * created without an enclosing TransferEntity.
     */
    public static class GoodsListBean {
        private String takePhone;
        /**
         * parentId, goodId, bpackId and bgoodsId are stored as independent strings; no link
         * between them or to the outer orderId is enforced here.
         */
        private String parentId;
        /**
         * Shown by the adapter directly after takeAddress with no separator, so the two parts read
         * as one address string.
         */
        private String takeAddressDetails;
        private String goodId;
        private String bpackId;
        /**
         * Selects the unit word the adapter puts before the count label: 1, 2 and 3 each pick one
         * word, and any other value, including the default 0, leaves only the bare count label.
         */
        private int unitType;
        private String specs;
        /**
         * Count, weight and volume are text shown as-is by the adapter, so formatting such as
         * decimal places comes from whoever set them.
         */
        private String goodsCount;
        private String bgoodsName;
        private String bgoodsId;
        private String weight;
        private String goodsVolume;
        private String takeAddress;
        private String bpackName;

        public String getTakePhone() {
            return takePhone;
        }

        public void setTakePhone(String takePhone) {
            this.takePhone = takePhone;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getTakeAddressDetails() {
            return takeAddressDetails;
        }

        public void setTakeAddressDetails(String takeAddressDetails) {
            this.takeAddressDetails = takeAddressDetails;
        }

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getBpackId() {
            return bpackId;
        }

        public void setBpackId(String bpackId) {
            this.bpackId = bpackId;
        }

        public int getUnitType() {
            return unitType;
        }

        /**
         * Accepts any int; a value outside 1 to 3 is kept and only drops the unit word from the
         * displayed count label.
         */
        public void setUnitType(int unitType) {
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

        public String getTakeAddress() {
            return takeAddress;
        }

        public void setTakeAddress(String takeAddress) {
            this.takeAddress = takeAddress;
        }

        public String getBpackName() {
            return bpackName;
        }

        public void setBpackName(String bpackName) {
            this.bpackName = bpackName;
        }
    }
}
