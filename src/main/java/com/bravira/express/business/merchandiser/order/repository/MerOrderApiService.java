/*
 * Declares the Retrofit endpoints merchants use for orders: listing, searching, details, cancel,
 * delete, contacting drivers, invoiced orders, and applying for or listing after-sales. Each is a
 * form-encoded POST returning BaseResponseEntity inside an RxJava Observable. getMerOrders and
 * getNotGatherOrders both post to order/getOrders, one filtering by orderStatus and
 * salesAfterStatus, the other by companyId. searchOrderByValue and searchOrderByTime both post to
 * order/getAllOrder with different fields. Order status codes are int constants grouped in a
 * lint-checked annotation.
 */
package com.bravira.express.business.merchandiser.order.repository;

import android.support.annotation.IntDef;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.merchandiser.index.repository.MerOrderReportEntity;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.order.repository.entity.MerAfterSaleRecordEntity;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * applyAfterSale uses server keys that differ from its parameter names. orderId is sent as orderid
 * and the two reason ids as breasononeid and breasontwoid. afterBillCost goes as allerrmoney,
 * afterBillCostOriginal as transfermoney, refundWayId as transfertype, refund as transfernote,
 * describe as content, voucherArray as pics and otherJsonArray as takerList. Every value is a
 * String, so callers must format amounts and JSON arrays before calling.
 */
public interface MerOrderApiService {

    /**
     * Codes 1 to 4 follow the getMerOrders documentation (dispatch, pickup, transfer shipment,
     * done) and match the labels OrderSearchAdapter shows.
     */
    int STATUS_FOR_PICKUP = 2;
    int STATUS_TRANSFER_DELIVERY = 3;
    int STATUS_HAD_DONE = 4;
    int STATUS_SCHEDULING = 1;
    int STATUS_GATHER = 5;

    @IntDef(value = {STATUS_SCHEDULING, STATUS_FOR_PICKUP, STATUS_TRANSFER_DELIVERY, STATUS_HAD_DONE,STATUS_GATHER})
    @interface StatusType {

    }

    /**
     *
     * @param orderId   订单ID
     * @param salesAfterOneId   售后原因id一级，即责任方id(扣)
     * @param salesAfterTwoId   售后原因id二级(转款)
     * @param afterBillCost   所有费用
     * @param afterBillCostOriginal   订单原始运费
     * @param refundWayId   返款企业代付状态（申请售后退款处理方式，1与承运商结账，2货到付款）
     * @param refund   返款承运商退回费用
     * @param describe   描述
     * @param voucherArray   凭证（图片地址）
     * @param otherJsonArray  信息（json）  产品
     */
    @FormUrlEncoded
    @POST("aftersale/applyAftersale")
    Observable<BaseResponseEntity<String>> applyAfterSale(
            @Field("orderid") String orderId,
            @Field("breasononeid") String salesAfterOneId,
            @Field("breasontwoid") String salesAfterTwoId,
            @Field("allerrmoney") String afterBillCost,
            @Field("transfermoney") String afterBillCostOriginal,
            @Field("transfertype") String refundWayId,
            @Field("transfernote") String refund,
            @Field("content") String describe,
            @Field("pics") String voucherArray,
            @Field("takerList") String otherJsonArray);


    /**
     * 订单撤单
     * order/cancelOrder
     * @param orderId 订单号
     */
    @FormUrlEncoded
    @POST("order/cancelOrder")
    Observable<BaseResponseEntity<Object>> cancelOrder(
            @Field("orderId") String orderId);

    /**
     * 联系配送司机
     * order/contactDriver
     */
    @FormUrlEncoded
    @POST("order/contactDriver")
    Observable<BaseResponseEntity<List<ContactDriverEntity>>> contactDriver(@Field("orderId") String orderId);

    /**
     * 删除订单
     * order/delOrder
     * @param orderId 订单编号
     */
    @FormUrlEncoded
    @POST("order/delOrder")
    Observable<BaseResponseEntity<Object>> deleteOrder(@Field("orderId") String orderId);

    /**
     * 获取售后列表
     * aftersale/getAftersaleList
     */
    @FormUrlEncoded
    @POST("aftersale/getAftersaleList")
    Observable<BaseResponseEntity<MerAfterSaleRecordEntity>> getAfterSaleList(@Field("pageStart") int pageStart,
                                                                              @Field("pageTotal") int pageTotal,
                                                                              @Field("orderId") String orderId);


    /**
     * 已开票列表
     * order/getList
     */
    @FormUrlEncoded
    @POST("order/getList")
    Observable<BaseResponseEntity<List<BillingOutLetEntity>>> getBillingOutLet(@Field("pageStart") int pageStart,
                                                                               @Field("pageTotal") int pageTotal,
                                                                               @Field("index") String userId);


    /**
     * 获取订单列表（商家）
     * order/getOrders
     *
     * @param status      订单状态，1为待调度，2为待取货，3为待中转发货，4为已完成
     * @param afterStatus 售后状态，1为售后进行中，2为售后已完成
     */
    @FormUrlEncoded
    @POST("order/getOrders")
    Observable<BaseResponseEntity<MerOrderEntity>> getMerOrders(@Field("orderStatus") @StatusType int status,
                                                                @Field("salesAfterStatus") int afterStatus,
                                                                @Field("pageStart") int page,
                                                                @Field("pageTotal") int state);


    /**
     * 获取未归集订单列表（商家）
     * order/getOrders
     */
    @FormUrlEncoded
    @POST("order/getOrders")
    Observable<BaseResponseEntity<MerOrderEntity>> getNotGatherOrders(@Field("companyId") String companyId,
                                                                      @Field("pageStart") int page,
                                                                      @Field("pageTotal") int state);
    /**
     * order/getAllOrder按条件搜索
     */
    @FormUrlEncoded
    @POST("order/getAllOrder")
    Observable<BaseResponseEntity<MerOrderReportEntity>> searchOrderByValue(@Field("pageStart") int pageStart,
                                                                            @Field("pageTotal") int pageTotal,
                                                                            @Field("orderNumber") String transferNum,
                                                                            @Field("customerName") String customerId,
                                                                            @Field("endAddress") String endArea,
                                                                            @Field("receivedPeople") String receiver,
                                                                            @Field("transferNum") String transfer);

    /**
     * order/getAllOrder按时间搜索
     */
    @FormUrlEncoded
    @POST("order/getAllOrder")
    Observable<BaseResponseEntity<MerOrderReportEntity>> searchOrderByTime(@Field("pageStart") int pageStart,
                                                                        @Field("pageTotal") int pageTotal,
                                                                        @Field("startTime") String startTime,
                                                                        @Field("endTime") String endTime);

    /**
     * 获取订单详情
     * order/getOrderDetail
     *
     * @param customerId 订单id
     */
    @FormUrlEncoded
    @POST("order/getOrderDetail")
    Observable<BaseResponseEntity<OrderReportDetailsEntity>> getOrderReportDetails(@Field("orderId") String customerId);
}
