/*
 * Declares Retrofit endpoints for region lookup, address search and customer data. Each method
 * returns an RxJava Observable whose payload is wrapped in BaseResponseEntity, which callers check
 * with isSuccess before reading the result. The region calls return a bare list, while the
 * searches return a SelectAddressEntity that holds the list under getData. The paged calls take
 * pageStart and pageTotal, which AddressVM fills with its current page and a size of 30.
 */
package com.bravira.express.business.merchandiser.address.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.merchandiser.customer.respository.CustomerAddressEntity;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerDetailsEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressApiService {
    /*专线查询获取省*/
    @POST("area/getProvinceList")
    Observable<BaseResponseEntity<List<SelectAddressEntity.DataBean>>> getProvince();

    /*专线查询获取下级地区*/
    @FormUrlEncoded
    @POST("area/getSubordinateList")
    Observable<BaseResponseEntity<List<SelectAddressEntity.DataBean>>> getNextAddressList(
            @Field("parentId") String parentId);

    /*专线查询搜索*/
    @FormUrlEncoded
    @POST("enquiry/searchAddress")
    Observable<BaseResponseEntity<SelectAddressEntity>> searchAddress(
            @Field("pageStart") int pageStart,
            @Field("pageTotal") int pageTotal,
            @Field("adddress") String adddress);

    /*专线咨询搜索发件地*/
    @FormUrlEncoded
    @POST("enquiry/judgeAddress")
    Observable<BaseResponseEntity<SelectAddressEntity>> judgeAddress(
            @Field("pageStart") int pageStart,
            @Field("pageTotal") int pageTotal,
            @Field("addressId") String addressId,
            @Field("name") String name);

    /*专线咨询搜索收件地*/
    @FormUrlEncoded
    @POST("enquiry/judgeReceiveAddress")
    Observable<BaseResponseEntity<SelectAddressEntity>> judgeReceiveAddress(
            @Field("pageStart") int pageStart,
            @Field("pageTotal") int pageTotal,
            @Field("addressId") String addressId,
            @Field("name") String name);

    /**
     * 我的客户详情接口
     */
    @FormUrlEncoded
    @POST("myCustomer/showCustomerDetail")
    Observable<BaseResponseEntity<MyCustomerDetailsEntity>> getCustomerDetails(
            @Field("customerId") String customerId);

    /**
     * 我的客户地址接口
     */

    @FormUrlEncoded
    @POST("myCustomer/showCustomerAddress")
    Observable<BaseResponseEntity<CustomerAddressEntity>> showCustomerAddress(
            @Field("pageStart") int pageStart,
            @Field("pageTotal") int pageTotal,
            @Field("customerId") String customerId
    );
}
