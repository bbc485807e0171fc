/*
 * Static entry points for driver order data. Each method creates OrderApiService through
 * RetrofitManager and returns the request Observable unchanged, so threading, subscription and
 * error handling are left to the caller. The request goes out only once that Observable is
 * subscribed.
 */
package com.bravira.express.business.driver.order.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.driver.order.repository.entity.DriverOrderDetailEntity;
import com.bravira.express.business.driver.order.repository.entity.NewDriverOrderDetail;
import com.bravira.express.business.driver.order.repository.entity.TrackingEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

/**
 * 司机端订单的Data
 */

public class OrderRepository {
    /**
     * driverStatus should be one of the OrderApiService status constants. The paging values are
     * forwarded unchanged.
     */
    public static Observable<BaseResponseEntity<OrderEntity>>
    getOrder( @OrderApiService.StatusType int driverStatus, int pageStart, int pageTotal) {
        return RetrofitManager.createService(OrderApiService.class)
                .getDriverOrders(driverStatus, pageStart, pageTotal);
    }

    public static Observable<BaseResponseEntity<PageEntity<TrackingEntity>>> getTracking(String orderId,
                                                                                         int pageStart,
                                                                                         int pageTotal) {
        return RetrofitManager.createService(OrderApiService.class)
                .getTracking(orderId, pageStart, pageTotal);
    }

    /**
     * One-argument overload: looks up by order id and yields DriverOrderDetailEntity.
     */
    public static Observable<BaseResponseEntity<DriverOrderDetailEntity>> getDriverOrderDetail(String orderId) {
        return RetrofitManager.createService(OrderApiService.class)
                .getOrderDetails(orderId);
    }

    /**
     * Two-argument overload: calls a different endpoint keyed by goods id, takes the status as a
     * string and yields NewDriverOrderDetail instead.
     */
    public static Observable<BaseResponseEntity<NewDriverOrderDetail>> getDriverOrderDetail(String goodsId, String status) {
        return RetrofitManager.createService(OrderApiService.class)
                .getOrderDriverDetails(goodsId, status);
    }
}
