package com.bravira.express.business.driver.order.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleRecordEntity;
import com.bravira.express.business.driver.order.repository.entity.UndertackerEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 售后类Api
 */
public interface AfterSaleApiService {
    /**
     * 根据order id获取order的售后进度
     */
    @FormUrlEncoded
    @POST("aftersale/getAftersaleList")
    Observable<BaseResponseEntity<PageEntity<AfterSaleRecordEntity>>> getAfterSaleList(@Field("orderId") String orderId, @Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal);

    /**
     * 根据售后记录id获取售后详情
     */
    @FormUrlEncoded
    @POST("aftersale/getAftersaleDetail")
    Observable<BaseResponseEntity<AfterSaleDetailEntity>>getAfterSaleDetail(@Field("aftersaleId") String aftersaleId);

    /**
     * 获取承保公司
     */
    @FormUrlEncoded
    @POST("aftersale/getUndertaker")
    Observable<BaseResponseEntity<ArrayList<UndertackerEntity>>> getUndertaker(@Field("aftersaleReasonId") String aftersaleReasonId);

    /**
     * 计算各承保公司的金额
     */
    @FormUrlEncoded
    @POST("aftersale/calculateCompanyMoney")
    Observable<BaseResponseEntity<Object>> getUndertaker(@Field("countMoney") String totalMoney, @Field("moneyListJson") String undertackerListJson);
}
