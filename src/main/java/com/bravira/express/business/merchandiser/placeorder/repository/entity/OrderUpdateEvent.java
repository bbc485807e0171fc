package com.bravira.express.business.merchandiser.placeorder.repository.entity;

/**
 * Posted on RxBus after an order is placed or changed; "orderUpdate" reloads the order list.
 */
public class OrderUpdateEvent {

    private String msg;

    public OrderUpdateEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
