/*
 * Wraps two order-tracking service calls: paged track history by order number, and adding a point
 * to an order. Each returns an unsubscribed Observable built through RetrofitManager.
 */
package com.bravira.express.business.merchandiser.index.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

public class ReportTrackingRepository {

    //获取订单追踪信息
    public static Observable<BaseResponseEntity<OrderReportTrackEntity>> getOrderTrackData(int page,int size,String orderNo){
        return RetrofitManager.createService(MerIndexApiService.class).getTrackingData(page,size,orderNo);
    }


    //添加备注点
    public static Observable<BaseResponseEntity<Object>> addTrackPoint(String orderId, String point){
        return RetrofitManager.createService(MerIndexApiService.class).addPoint(orderId,point);
    }



}
