/*
 * Holds one order transfer's details as plain mutable fields, with one getter and one setter per
 * field. There is no validation or conversion, so each value stays exactly as it was set. Unset
 * fields default to null, and agreementType defaults to 0.
 */
package com.bravira.express.business.merchandiser.driver.repository;

public class ConfirmTransferEntity {

    /**
     * carrierId and carrierName are two independent strings, and setting one never updates the
     * other.
     */
    private String carrierId;
    /**
     * agreementType is the only numeric field. settlementType is also a type, but it is kept as a
     * String, so the two must be compared in different ways.
     */
    private int agreementType;
    private String settlementType;
    /**
     * The sender fields (sender, senderPhone, senderHouse, senderAddress) and the received fields
     * form two parallel groups. Each field is set on its own, and nothing here checks that a group
     * is complete.
     */
    private String senderAddress;
    private String orderId;
    private String receivedPhone;
    private String receivedHouse;
    /**
     * startAddress and endAddress are stored apart from senderAddress and receivedAddress. No
     * field is derived from another, so a caller that changes one address must update any related
     * address itself.
     */
    private String startAddress;
    /**
     * woodenFree, allFree, toPayMoney and nowPayMoney hold amounts as text. Any sum or comparison
     * has to parse them first and decide how to treat a null or non-numeric value.
     */
    private String woodenFree;
    /**
     * orderNum is a separate string beside orderId. Neither is checked for being set, and neither
     * is derived from the other.
     */
    private String orderNum;
    private String receivedPeople;
    private String toPayMoney;
    private String senderPhone;
    private String senderHouse;
    private String carrierName;
    private String sender;
    private String allFree;
    private String receivedAddress;
    private String nowPayMoney;
    private String endAddress;

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    /**
     * Returns 0 when agreementType was never assigned, and callers cannot tell this apart from an
     * explicit 0.
     */
    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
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

    public String getReceivedPeople() {
        return receivedPeople;
    }

    public void setReceivedPeople(String receivedPeople) {
        this.receivedPeople = receivedPeople;
    }

    public String getToPayMoney() {
        return toPayMoney;
    }

    public void setToPayMoney(String toPayMoney) {
        this.toPayMoney = toPayMoney;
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

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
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

    public String getNowPayMoney() {
        return nowPayMoney;
    }

    public void setNowPayMoney(String nowPayMoney) {
        this.nowPayMoney = nowPayMoney;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
}
