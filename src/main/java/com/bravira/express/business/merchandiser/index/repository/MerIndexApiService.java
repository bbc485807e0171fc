/*
 * Declares the Retrofit calls used by the merchandiser order screens: four paged order searches,
 * an order detail lookup, a paged tracking query, and two write calls that add a remark or a
 * tracking point to an order. Each method sends a form-encoded POST and returns an RxJava
 * Observable that wraps the parsed body in BaseResponseEntity, so callers unwrap that envelope
 * before they read MerOrderReportEntity, OrderReportDetailsEntity or the other payloads. Search
 * rows carry an orderId field, and the detail, tracking, remark and point calls each take an
 * orderId form field.
 */
package com.bravira.express.business.merchandiser.index.repository;

import com.bravira.express.business.base.BaseResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from these annotations. A returned Observable sends its
 * request only when subscribed, and it sends again on each new subscription. All four search
 * methods post to the same order/getAllOrder path and differ only in which form fields they send.
 * pageStart and pageTotal are primitives, so they are always sent. Retrofit leaves a null String
 * field out of the form body, so passing null drops that filter key instead of sending an empty
 * value.
 */
public interface MerIndexApiService {

    /**
     * 根据客户id或订单编号获取订单信息
     */
    @FormUrlEncoded
    @POST("order/getAllOrder")
    Observable<BaseResponseEntity<MerOrderReportEntity>> searchOrderByValue(@Field("pageStart") int pageStart
            , @Field("pageTotal") int pageTotal
            , @Field("orderNumber") String orderNumber
            , @Field("customerName") String customerName
            , @Field("endAddress") String endAddress
            , @Field("receivedPeople") String receivedPeople
            , @Field("transferNum") String transferNum
            , @Field("goodsCount") String goodsCount
    );

    /**
     * 商家 根据客户id或订单编号获取订单信息
     */
    @FormUrlEncoded
    @POST("order/getAllOrder")
    Observable<BaseResponseEntity<MerOrderReportEntity>> searchMerOrderByValue(@Field("pageStart") int pageStart
            , @Field("pageTotal") int pageTotal
            , @Field("userId") String userId
            , @Field("orderNumber") String orderNumber
            , @Field("customerName") String customerName
            , @Field("endAddress") String endAddress
            , @Field("receivedPeople") String receivedPeople
            , @Field("transferNum") String transferNum
            , @Field("goodsCount") String goodsCount
            , @Field("unitType") String unitType
    );

    /**
     * 根据时间段获取订单信息
     */
    @FormUrlEncoded
    @POST("order/getAllOrder")
    Observable<BaseResponseEntity<MerOrderReportEntity>> searchOrderByTime(@Field("pageStart") int pageStart
            , @Field("pageTotal") int pageTotal
            , @Field("startTime") String startTime
            , @Field("endTime") String endTime
    );

    /**
     * 商家 根据时间段获取订单信息
     */
    @FormUrlEncoded
    @POST("order/getAllOrder")
    Observable<BaseResponseEntity<MerOrderReportEntity>> searchMerOrderByTime(@Field("pageStart") int pageStart
            , @Field("pageTotal") int pageTotal
            , @Field("userId") String userId
            , @Field("startTime") String startTime
            , @Field("endTime") String endTime
    );

    /**
     * 获取订单详细信息
     */
    @FormUrlEncoded
    @POST("order/getOrderDetail")
    Observable<BaseResponseEntity<OrderReportDetailsEntity>> getOrderReportDetails(@Field("orderId") String orderId);

    /**
     * 获取物流信息
     */
    @FormUrlEncoded
    @POST("order/getTracking")
    Observable<BaseResponseEntity<OrderReportTrackEntity>> getTrackingData(@Field("pageStart") int pageStart
            , @Field("pageTotal") int pageTotal
            , @Field("orderId") String orderId);

    /**
     * 添加报备内容
     */
    @FormUrlEncoded
    @POST("order/addRemark")
    Observable<BaseResponseEntity<String>> addReportRemark(@Field("orderId") String orderId
            , @Field("remark") String remark);

    /**
     * 添加实时追踪监控数据
     */
    @FormUrlEncoded
    @POST("order/addPoint")
    Observable<BaseResponseEntity<Object>> addPoint(@Field("orderId") String orderId
            , @Field("content") String content);

}
