/*
 * Carries the logged-in user's login type, user type, key, id and point values, exposing them only
 * through getters. It also declares the five user-type codes and groups them in an @IntDef
 * annotation for lint checks.
 */
package com.bravira.express.business.common.repository.entity;

import android.arch.persistence.room.Ignore;
import android.support.annotation.IntDef;
import android.support.annotation.Keep;

@Keep
public class LoginInfoEntity {
    public int getLoginType() {
        return loginType;
    }
    /**
     * There are no setters, so these private fields change only through reflection or code inside
     * this class.
     */
    private int loginType;

    /**
     * 用户类型： 0-超级管理员，1-商户，2-司机，3-客服, 4-调度
     */
    private int userType;

    public int getUserType() {
        return userType;
    }

    /**
     * Returns the field userkey; the getter's name differs from the field only in case.
     */
    public String getUserKey() {
        return userkey;
    }

    private String userkey;

    public String getTaxPoint() {
        return taxPoint;
    }

    private String taxPoint;

    public String getUserId() {
        return userId;
    }

    private String userId;

    public String getOpenPoint() {
        return openPoint;
    }

    private String openPoint;


    @Ignore
    public static final int USER_TYPE_SUPER_ADMIN = 0;
    @Ignore
    public static final int USER_TYPE_MER = 1;

    @Ignore
    public static final int USER_TYPE_DRIVER = 2;

    @Ignore
    public static final int USER_TYPE_SERVICE = 3;

    @Ignore
    public static final int USER_TYPE_DISPATCHER = 4;


    @IntDef({USER_TYPE_SUPER_ADMIN, USER_TYPE_MER, USER_TYPE_DRIVER, USER_TYPE_SERVICE, USER_TYPE_DISPATCHER})
    public @interface UserType {
    }

}
