/*
 * Immutable event naming which broadcast list to refresh; the type is fixed when it is built.
 */
package com.bravira.express.business.driver.index;

/**
 * 刷新播报：type 1 取货播报，2 发货播报
 */
public class RreshBroadEvent {

    private int type;

    public RreshBroadEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
