package com.bravira.express.lib_common.base.mvvm;

/**
 * 所有模块声明的Model必须要继承这个接口，以实现onCleared的回调
 */

public interface IModel {

    //清理Model中的数据
    void onCleared();
}
