/*
 * Declares the driver order endpoints for Retrofit: each method posts form-encoded fields to a
 * relative path and returns an Observable of the shared response wrapper. The integer constants
 * are the driver status codes 0 to 3 used by the list query. StatusType lets lint reject other
 * literals passed as driverStatus.
 */
package com.bravira.express.business.driver.order.repository;

import android.support.annotation.IntDef;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.driver.order.repository.entity.DriverOrderDetailEntity;
import com.bravira.express.business.driver.order.repository.entity.NewDriverOrderDetail;
import com.bravira.express.business.driver.order.repository.entity.TrackingEntity;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 订单类Api
 */
public interface OrderApiService {

    /**
     * 根据订单状态获取司机订单列表
     */
    @FormUrlEncoded
    @POST("order/getDriverOrders")
    Observable<BaseResponseEntity<OrderEntity>> getDriverOrders(@Field("driverStatus") @StatusType int driverStatus, @Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal);

    /**
     * 根据id获取物流跟踪信息
     */
    @FormUrlEncoded
    @POST("order/getTracking")
    Observable<BaseResponseEntity<PageEntity<TrackingEntity>>> getTracking(@Field("orderId") String orderId, @Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal);

    /**
     * 根据id获取订单详情
     */
    @FormUrlEncoded
    @POST("order/getOrderDetail")
    Observable<BaseResponseEntity<DriverOrderDetailEntity>> getOrderDetails(@Field("orderId") String orderId);

    /**
     * 获取订单信息
     */
    @FormUrlEncoded
    @POST("order/orderDriverDetails")
    Observable<BaseResponseEntity<NewDriverOrderDetail>> getOrderDriverDetails(@Field("goodsId") String goodsId, @Field("driverStatus") String DriverStatus);
    /**
     * 订单状态（待取件-0，待发货-1，已发货-2，售后-3）
     */
    int STATUS_WAITING_PICKUP = 0;
    /**
     * Only the list query is bound to these codes through StatusType; getOrderDriverDetails takes
     * its status as a String that nothing here checks.
     */
    int STATUS_WAITING_DELIVERY = 1;
    int STATUS_DELIVERED = 2;
    int STATUS_SALE = 3;
    /**
     * SOURCE retention drops the annotation after compilation, so the 0–3 range is checked only by
     * lint, never at run time. A computed int outside the range still reaches the server.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_WAITING_PICKUP, STATUS_WAITING_DELIVERY,STATUS_DELIVERED,STATUS_SALE})
    @interface StatusType {
    }
}
