/*
 * Immutable holder for one selectable picture slot: a type flag, a file path and an image resource
 * id, all set only in the constructor and read back through getters.
 */
package com.bravira.express.business.common.my.model;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可选图片的实体类
 */
@Keep
public class PicInfoEntity {
    /**
     * Source-retention marker with no members, so it is discarded at compile time and adds nothing
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {}

    //常规类型
    public static final int TYPE_COMM = 2;
    //添加图片类型
    public static final int TYPE_ADD = 1;

    private int type;
    private String path;
    private int imgResId;

    public PicInfoEntity(int type, String path, int imgResId) {
        this.type = type;
        this.path = path;
        this.imgResId = imgResId;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public int getImgResId() {
        return imgResId;
    }
}
