/*
 * Declares the Retrofit endpoints for after-sale handling. Each one is a form-encoded POST whose
 * body is parsed into BaseResponseEntity and returned as an RxJava Observable, so no request is
 * sent until something subscribes. The keys in the @Field annotations are the exact form keys the
 * server receives, whatever the Java parameters are called.
 */
package com.bravira.express.business.merchandiser.order.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleRecordEntity;
import com.bravira.express.business.driver.order.repository.entity.UndertackerEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getAfterSaleList passes paging as pageStart and pageTotal ints alongside the order id.
 * getUndertaker takes an after-sale reason id and returns UndertackerEntity items, the type
 * SelectSettlementAdapter shows. calculateCompanyMoney sends the total freight and the carrier
 * list as plain strings, so callers must serialise the list to JSON themselves.
 */
public interface AfterSaleApiService {

    /**
     * 计算排单公司应返还的运费
     * aftersale/calculateCompanyMoney
     *
     * @param countMoney    总运费
     * @param moneyListJson 执行排单的承运商信息
     */
    @FormUrlEncoded
    @POST("aftersale/calculateCompanyMoney")
    Observable<BaseResponseEntity<Object>> calculateCompanyMoney(
            @Field("countMoney") String countMoney,
            @Field("moneyListJson") String moneyListJson);


    /**
     * 商家申请关闭售后
     * aftersale/closeAftersale
     *
     * @param aftersaleId 售后id
     */
    @FormUrlEncoded
    @POST("aftersale/closeAftersale")
    Observable<BaseResponseEntity<Object>> closeAfterSale(
            @Field("aftersaleId") String aftersaleId);

    /**
     * aftersale/getAftersaleDetail
     *
     * @param aftersaleId 详情编号
     */
    @FormUrlEncoded
    @POST("aftersale/getAftersaleDetail")
    Observable<BaseResponseEntity<AfterSaleRecordEntity>> getAfterSaleDetail(
            @Field("aftersaleId") String aftersaleId);

    /**
     * aftersale/getAftersaleList
     *
     * @param orderId   订单id
     * @param pageStart 开始页码
     * @param pageTotal 每页的数量
     */
    @FormUrlEncoded
    @POST("aftersale/getAftersaleList")
    Observable<BaseResponseEntity<PageEntity<AfterSaleRecordEntity>>> getAfterSaleList(
            @Field("orderId") String orderId,
            @Field("pageStart") int pageStart,
            @Field("pageTotal") int pageTotal);


    /**
     * 查询承运商
     * aftersale/getUndertaker
     */
    @FormUrlEncoded
    @POST("aftersale/getUndertaker")
    Observable<BaseResponseEntity<ArrayList<UndertackerEntity>>> getUndertaker(
            @Field("aftersaleReasonId") String aftersaleReasonId);
}
