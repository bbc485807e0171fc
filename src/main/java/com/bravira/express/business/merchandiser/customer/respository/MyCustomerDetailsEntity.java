/*
 * Carries one customer's file as a Serializable bean, so the whole object can be passed wherever a
 * Serializable is accepted, such as an Intent extra. The customer id, name, type text and invoice
 * text are read-only here, while the editable fields have setters.
 */
package com.bravira.express.business.merchandiser.customer.respository;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A customer's file. The details screen shows linkMan/linkPhone and the editors read and write
 * them as linkman/linkphone: both spellings use the same fields.
 */
@Keep
public class MyCustomerDetailsEntity implements Serializable {

    /**
     * There is no setter, so an edited file keeps the id it was read with.
     */
    private String customerId;
    private String settlementUnit;
    private String settlementCompany;
    private String customerName;
    /**
     * type and typeCn are stored separately, and setType changes only the number, so typeCn keeps
     * its old text after an edit.
     */
    private int type;
    private String typeCn;
    private String linkMan;
    private String linkPhone;
    /**
     * isinvoice and isInvoiceCn are also independent, and setIsinvoice leaves the text untouched.
     */
    private int isinvoice;
    private String isInvoiceCn;
    private String address;
    private String note;

    public String getCustomerId() {
        return customerId;
    }

    public String getSettlementUnit() {
        return settlementUnit;
    }

    public void setSettlementUnit(String settlementUnit) {
        this.settlementUnit = settlementUnit;
    }

    public String getSettlementCompany() {
        return settlementCompany;
    }

    public void setSettlementCompany(String settlementCompany) {
        this.settlementCompany = settlementCompany;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkman() {
        return linkMan;
    }

    public void setLinkman(String linkman) {
        this.linkMan = linkman;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLinkphone() {
        return linkPhone;
    }

    public void setLinkphone(String linkphone) {
        this.linkPhone = linkphone;
    }

    public int getIsinvoice() {
        return isinvoice;
    }

    public void setIsinvoice(int isinvoice) {
        this.isinvoice = isinvoice;
    }

    public String getIsInvoiceCn() {
        return isInvoiceCn;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
