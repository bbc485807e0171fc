/*
 * Static entry points for the address-book HTTP calls. Each method asks RetrofitManager for an
 * MyApiService proxy and passes its arguments through unchanged. It returns the Observable without
 * subscribing, so the caller picks the schedulers, the error mapping and when the request is
 * actually sent. No state is kept between calls.
 */
package com.bravira.express.business.merchandiser.my.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

/**
 * 我的相关接口
 */
public class MyRepository {
    /**
     * 获取我的通讯录
     *
     * @param nameOrPhone 姓名/电话 模糊匹配
     * @param pageStart   页码
     * @param pageTotal   页容量
     * @param type        地址类别。0寄件人列表，1收件人列表
     */
    public static Observable<BaseResponseEntity<PageEntity<MyAddressEntity>>> getMyAddressBook(String nameOrPhone, int pageStart, int pageTotal, int type) {
        // A proxy is requested from RetrofitManager on every call. pageStart is the page number
        // and pageTotal the page size, both sent as form fields next to the fuzzy name/phone
        // keyword and the address type.
        return RetrofitManager
                .createService(MyApiService.class)
                .getMyAddressBook(nameOrPhone, pageStart, pageTotal, type);
    }

    /**
     * 新增通讯录地址信息
     * address           选填 详细地址
     */
    public static Observable<BaseResponseEntity<Object>> insertMyAddressBook(String username, String phone, String province, String city, String area, String warehouse, String address, String town, int type) {
        // The arguments map by position onto the interface method, and nearly all of them are
        // Strings. Swapping address and town, for example, would still compile but would post each
        // value under the other's form field.
        return RetrofitManager
                .createService(MyApiService.class)
                .insertMyAddressBook(username, phone, province, city, area, warehouse, address,town, type);
    }

    /**
     * 修改通讯录地址信息
     */
    public static Observable<BaseResponseEntity<Object>> updateMyAddressBook(String id, String username, String phone, String province, String city, String area, String warehouse, String address, String town,int type) {
        // The positional mapping is the same as insert, with id added in front to name the record
        // the server overwrites.
        return RetrofitManager
                .createService(MyApiService.class)
                .updateMyAddressBook(id, username, phone, province, city, area, warehouse, address,town, type);
    }

    /**
     * 删除通讯录地址信息
     *
     * @param id 通讯录地址id
     */
    public static Observable<BaseResponseEntity<Object>> deleteMyAddressBook(String id) {
        // Only the id is posted. The result type is Object, so callers can read just the success
        // flag and the message.
        return RetrofitManager
                .createService(MyApiService.class)
                .deleteMyAddressBook(id);
    }
}
