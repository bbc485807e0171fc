package com.bravira.express.business.merchandiser.event;

/**
 * Posted on EventBus when a goods row that already exists on the server is deleted from an order
 * being edited.
 */
public class GoodIdEvent {

    private String goodId;

    public GoodIdEvent(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodId() {
        return goodId;
    }
}
