/*
 * Selectable responsible-party option: id and name plus a mutable isSelect flag for marking the
 * chosen entry.
 */
package com.bravira.express.business.driver.order.repository.entity;

import android.support.annotation.Keep;

/**
 * 售后责任方：1 项目，2 发货人，3 承运商，4 司机，5 内部人员，6 公司
 */
@Keep
public class UndertackerEntity {

    private String id;
    private String name;
    /**
     * false until setSelect is called or the JSON carries an isSelect key.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
