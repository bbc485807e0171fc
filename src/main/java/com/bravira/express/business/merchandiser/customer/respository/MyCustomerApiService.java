/*
 * Declares the Retrofit endpoints for the merchandiser's customer module. They cover searching and
 * picking customers, reading and changing a customer's details, managing its addresses, looking up
 * protocol unit prices and listing settlemen entries. Every call is a form-encoded POST relative
 * to the base URL of the Retrofit instance that builds the interface. Each returns an RxJava
 * Observable of BaseResponseEntity wrapping the payload, so no request is sent until something
 * subscribes. Paged endpoints take pageStart and pageTotal as ints, ids and address parts travel
 * as strings, and Retrofit leaves out a @Field whose value is null.
 */
package com.bravira.express.business.merchandiser.customer.respository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyCustomerApiService {

    /**
     * 模糊查询客户名称
     * @param pageStart
     * @param pageTotal
     * @param str
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/findCustomer")
    Observable<BaseResponseEntity<MyCustomerEntity>> findCustomer(@Field("pageStart") int pageStart,
                                                                  @Field("pageTotal") int pageTotal,
                                                                  @Field("str") String str);

    /**
     * 模糊查询选择客户
     * @param pageStart
     * @param pageTotal
     * @param str
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/customerList")
    Observable<BaseResponseEntity<MyCustomerSelectEntity>> selectCustomerList(@Field("pageStart") int pageStart,
                                                                              @Field("pageTotal") int pageTotal,
                                                                              @Field("id") String str);

    /**
     * 查询单个客户信息
     * @param customerId
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/showCustomerDetail")
    Observable<BaseResponseEntity<MyCustomerDetailsEntity>> getCustomerDetails(@Field("customerId") String customerId);

    /**
     * 添加自己所负责客户
     * @param settlementCompany
     * @param linkMan
     * @param linkPhone
     * @param address
     * @param isInvoice
     * @param note
     * @param addressList
     * @param customerName
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/addCustomerDetail")
    Observable<BaseResponseEntity<String>> addCustomerDetail(@Field("settlementCompany") String settlementCompany,
                                                             @Field("linkMan") String linkMan,
                                                             @Field("linkPhone") String linkPhone,
                                                             @Field("address") String address,
                                                             @Field("isInvoice") int isInvoice,
                                                             @Field("note") String note,
                                                             @Field("addressList") String addressList,
                                                             @Field("customerName") String customerName);

    /**
     * 查询单个客户地址
     * @param pageStart
     * @param pageTotal
     * @param customerId
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/showCustomerAddress")
    Observable<BaseResponseEntity<CustomerAddressEntity>> showCustomerAddress(@Field("pageStart") int pageStart,
                                                                              @Field("pageTotal") int pageTotal,
                                                                              @Field("customerId") String customerId,
                                                                              @Field("type") int type);


    /**
     * 添加自己所添加的地址
     * @param customerid
     * @param addresslinkphone
     * @param province
     * @param city
     * @param area
     * @param addressdetail
     * @param warehousename
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/addCustomerAddress")
    Observable<BaseResponseEntity<String>> addCustomerAddress(@Field("customerid") String customerid,
                                                               @Field("addresslinkphone") String addresslinkphone,
                                                              @Field("province") String province,
                                                              @Field("city") String city,
                                                              @Field("area") String area,
                                                              @Field("addressdetail") String addressdetail,
                                                              @Field("warehousename") String warehousename,
                                                              @Field("type") int type,
                                                              @Field("town") String town);

    /**
     * 修改用户信息
     * @param id
     * @param settlementCompany
     * @param linkMan
     * @param linkPhone
     * @param address
     * @param isInvoice
     * @param type
     * @param note
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/updateCustomer")
    Observable<BaseResponseEntity<String>> upDateCustomerInfo(@Field("id") String id,
                                                              @Field("settlementCompany") String settlementCompany,
                                                              @Field("linkMan") String linkMan,
                                                              @Field("linkPhone") String linkPhone,
                                                              @Field("address") String address,
                                                              @Field("isInvoice") String isInvoice,
                                                              @Field("type") String type,
                                                              @Field("note") String note,
                                                              @Field("addressList") String addressList);
    /**
     * 修改客户地址
     * @param id
     * @param addresslinkphone
     * @param province
     * @param city
     * @param area
     * @param town
     * @param addressdetail
     * @param warehousename
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/updateCustomerAddress")
    Observable<BaseResponseEntity<String>> updateCustomerAddress(@Field("id") String id,
                                                                 @Field("addresslinkphone") String addresslinkphone,
                                                                 @Field("province") String province,
                                                                 @Field("city") String city,
                                                                 @Field("area") String area,
                                                                 @Field("town") String town,
                                                                 @Field("addressdetail") String addressdetail,
                                                                 @Field("warehousename") String warehousename);


    /**
     * 删除客户地址
     * @param addressId
     * @param customerId
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/deleteAddress")
    Observable<BaseResponseEntity<String>> deleteCustomerAddress(@Field("addressId") String addressId,
                                                                 @Field("customerId") String customerId);


    /**
     * 查询协议单价
     * @param customerid
     * @param takeprovince
     * @param takecity
     * @param takearea
     * @param taketown
     * @param pickupprovince
     * @param pickupcity
     * @param pickuparea
     * @return
     */
    @FormUrlEncoded
    @POST("myCustomer/findWeihtSection")
    Observable<BaseResponseEntity<List<ProtocolUnitEntity>>> queryUnit(@Field("customerid") String customerid,
                                                                       @Field("takeprovince") String takeprovince,
                                                                       @Field("takecity") String takecity,
                                                                       @Field("takearea") String takearea,
                                                                       @Field("taketown") String taketown,
                                                                       @Field("pickupprovince") String pickupprovince,
                                                                       @Field("pickupcity") String pickupcity,
                                                                       @Field("pickuparea") String pickuparea);

    /**
     * Pages through SettleMenEntity rows using pageStart, pageTotal and type as form fields. The
     * result comes wrapped in PageEntity, unlike queryUnit, whose response holds a bare list.
     */
    @FormUrlEncoded
    @POST("myCustomer/settlemenList")
    Observable<BaseResponseEntity<PageEntity<SettleMenEntity>>> getsettlemenList(@Field("pageStart") int pageStart,
                                                                                 @Field("pageTotal") int pageTotal,
                                                                                 @Field("type") int type);
}
