/*
 * Builds one-shot Retrofit requests for the merchant order report. Each static method creates the
 * MerIndexApiService through RetrofitManager and returns the Observable without subscribing, so
 * nothing is sent until a caller subscribes. The "Mer" variants add the current user's id from
 * UserRepository to the request. The other variants send only the paging, the time range and the
 * filter values they forward.
 */
package com.bravira.express.business.merchandiser.index.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

public class ReportOrderRepository {

    //根据时间查询订单
    public static Observable<BaseResponseEntity<MerOrderReportEntity>> searchOrderByTime(int page,int size,String startTime,String endTime){
        return RetrofitManager.createService(MerIndexApiService.class).searchOrderByTime(page,size,startTime,endTime);
    }


    //根据时间查询当前商家订单
    public static Observable<BaseResponseEntity<MerOrderReportEntity>> searchMerOrderByTime(int page,int size,String startTime,String endTime){
        return RetrofitManager.createService(MerIndexApiService.class).searchMerOrderByTime(page,size, UserRepository.getUserId(),startTime,endTime);
    }



    //根据条件查询订单
    public static Observable<BaseResponseEntity<MerOrderReportEntity>> searchOrderByValue(int page,int size, String startTime,String endTime,String sendName
            ,String sendAddress,String receiveName,String receiveAddress,String orderNo){
        return RetrofitManager.createService(MerIndexApiService.class).
                searchOrderByValue(page,size,startTime,endTime,sendName,sendAddress,receiveName,receiveAddress);
    }

    //根据条件查询订单
    public static Observable<BaseResponseEntity<MerOrderReportEntity>> searchMerOrderByValue(int page,int size, String startTime,String endTime,String sendName
            ,String sendAddress,String receiveName,String receiveAddress,String orderNo){
        return RetrofitManager.createService(MerIndexApiService.class).
                searchMerOrderByValue(page,size,UserRepository.getUserId(),startTime,endTime,sendName,sendAddress,receiveName,receiveAddress,orderNo);
    }


    //查看详情
    public static Observable<BaseResponseEntity<OrderReportDetailsEntity>> getOrderDetails(String orderId){
        return RetrofitManager.createService(MerIndexApiService.class).getOrderReportDetails(orderId);
    }

    //添加备注
    public static Observable<BaseResponseEntity<String>> addReportRemark(String orderId, String remark){
        return RetrofitManager.createService(MerIndexApiService.class).addReportRemark(orderId,remark);
    }


}
