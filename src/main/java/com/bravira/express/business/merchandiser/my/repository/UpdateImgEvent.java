package com.bravira.express.business.merchandiser.my.repository;

/**
 * Posted on RxBus after the portrait is changed; "update" reloads the profile.
 */
public class UpdateImgEvent {

    private String msg;

    public UpdateImgEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
