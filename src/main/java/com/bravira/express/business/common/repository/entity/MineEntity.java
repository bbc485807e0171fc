/*
 * Row of the Room table table_mine; Room fills and reads it through the getter and setter pairs,
 * and its columns must match the schema built in MerDatabase_Impl.
 */
package com.bravira.express.business.common.repository.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * 个人中心主要数据（my/mine），货主的一份存于本地表 table_mine
 */
@Keep
@Entity(tableName = "table_mine")
public class MineEntity {
    /**
     * phone is the primary key, so the table holds at most one row per phone; the empty-string
     * default keeps a new instance within the NOT NULL rule.
     */
    @PrimaryKey
    @NonNull
    private String phone = "";
    private String headImgUrl;
    private String nickname;
    private String typeCN;
    /**
     * A primitive int, stored as INTEGER NOT NULL; 0 when never set.
     */
    private int type;

    @NonNull
    public String getPhone() {
        return phone;
    }

    public void setPhone(@NonNull String phone) {
        this.phone = phone;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTypeCN() {
        return typeCN;
    }

    public void setTypeCN(String typeCN) {
        this.typeCN = typeCN;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
