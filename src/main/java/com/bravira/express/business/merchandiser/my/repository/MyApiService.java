package com.bravira.express.business.merchandiser.my.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 通讯录接口
 */
interface MyApiService {
    /**
     * 获取我的通讯录
     * nameorphone 姓名/电话 模糊匹配
     * pageStart  页码
     * pageTotal  页容量
     * type              地址类别。0寄件人列表(代表着寄件人类型)，1收件人列表(代表着收件人类型）。寄件人类型的地址必须录入是哪一个区县的地址。收件人类型的地址，不必录入区县，有的只能填写乡镇或者县城(不必录入区县)
     */
    @FormUrlEncoded
    @POST("myAddress/select")
    Observable<BaseResponseEntity<PageEntity<MyAddressEntity>>> getMyAddressBook(@Field("nameorphone") String nameorphone, @Field("pageStart") int pageStart,
                                                                                 @Field("pageTotal") int pageTotal, @Field("type") int type);

    /**
     * 新增通讯录
     * phone             必填
     * type              地址类别。0寄件人列表(代表着寄件人类型)，1收件人列表(代表着收件人类型）。寄件人类型的地址必须录入是哪一个区县的地址。收件人类型的地址，不必录入区县，有的只能填写乡镇或者县城(不必录入区县)
     * province          选填
     * city              选填
     * area              type值为0的时候(寄件人)，area必填; type值为1的时候(收件人)，area无要求
     * address           选填 详细地址
     */
    @FormUrlEncoded
    @POST("myAddress/insert")
    Observable<BaseResponseEntity<Object>> insertMyAddressBook(@Field("username") String username, @Field("phone") String phone,
                                                               @Field("province") String province, @Field("city") String city,
                                                               @Field("area") String area, @Field("warehouse") String warehouse,
                                                               @Field("address") String address,@Field("town") String town,
                                                               @Field("type") int type);

    /**
     * 修改通讯录
     * id  必填
     * phone             必填
     * type              地址类别。0寄件人列表(代表着寄件人类型)，1收件人列表(代表着收件人类型）。寄件人类型的地址必须录入是哪一个区县的地址。收件人类型的地址，不必录入区县，有的只能填写乡镇或者县城(不必录入区县)
     * province          选填
     * city              选填
     * area              type值为0的时候(寄件人)，area必填; type值为1的时候(收件人)，area无要求
     * address           选填 详细地址
     */
    @FormUrlEncoded
    @POST("myAddress/update")
    Observable<BaseResponseEntity<Object>> updateMyAddressBook(@Field("id") String id, @Field("username") String username,
                                                               @Field("phone") String phone,@Field("province") String province,
                                                               @Field("city") String city, @Field("area") String area,
                                                               @Field("warehouse") String warehouse, @Field("address") String address,@Field("town") String town, @Field("type") int type);

    /**
     * 删除通讯录
     * id  必填
     */
    @FormUrlEncoded
    @POST("myAddress/delete")
    Observable<BaseResponseEntity<Object>> deleteMyAddressBook(@Field("id") String id);
}
