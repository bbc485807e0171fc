package com.bravira.express.business.merchandiser.order.repository.entity;

/**
 * One driver or staff member sharing an after-sale's cost, as entered on the after-sale form.
 */
public class AfterDriverEntity {

    private String name;
    /**
     * The driver's id; staff rows have none.
     */
    private String id;
    private String price;
    private String payWay;
    private String payId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
