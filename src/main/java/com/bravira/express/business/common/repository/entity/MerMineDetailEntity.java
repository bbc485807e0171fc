/*
 * Read-only profile details of a shipper, filled from the JSON response; with no setters, fields
 * are written by reflection and stay null when the JSON lacks them. @Keep preserves the field
 * names that must match the JSON keys.
 */
package com.bravira.express.business.common.repository.entity;

import android.support.annotation.Keep;

/**
 * 货主详细信息（my/myInfo）
 */
@Keep
public class MerMineDetailEntity {
    private String headImgUrl;
    private String nickname;
    private String roleGroup;
    private String roleName;
    private String phone;
    private String personalPhone;
    private String birthday;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoleGroup() {
        return roleGroup;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPersonalPhone() {
        return personalPhone;
    }

    public String getBirthday() {
        return birthday;
    }
}
