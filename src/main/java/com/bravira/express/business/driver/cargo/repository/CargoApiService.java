/*
 * Declares the Retrofit endpoints behind the driver cargo screens. Every call is a form-encoded
 * POST under deliverGoods/ and returns an RxJava Observable whose body is wrapped in
 * BaseResponseEntity. Four endpoints have typed methods with fixed fields. deliverGoodsMethod
 * reaches the other actions by putting one RequestMethod name into the path and sending a free
 * field map. Field names differ between endpoints (goodId against goodsId, orderid against
 * orderId), so each must be sent exactly as declared.
 */
package com.bravira.express.business.driver.cargo.repository;

import android.support.annotation.StringDef;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.driver.cargo.delivery.CargoEntity;
import com.bravira.express.business.merchandiser.driver.repository.ConfirmTransferEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Package-private, so only classes in this package, such as CargoRepository, can create the
 * service.
 */
interface CargoApiService {

    /**
     * Checked by Android lint rather than at run time. Each listed constant is the last path
     * segment of a deliverGoods endpoint, and the String annotated with it in deliverGoodsMethod
     * should be one of them.
     */
    @StringDef({METHOD_CONFIRM_ORDER, METHOD_CONTACT_BUSINESS, METHOD_CONTACT_YARDMAN, METHOD_CONFIRM_ARRIVE_CARRIER,METHOD_GET_GOOD,METHOD_CONFIRM_TRANSFER,METHOD_CONFIRM_OPEN_BILL,METHOD_CONFIRM_SHUNT})
    public @interface RequestMethod {
    }

    //联系商家
    String METHOD_CONTACT_BUSINESS = "contactBusiness";
    //联系调度员
    String METHOD_CONTACT_YARDMAN = "contactYardman";
    //确认订单
    String METHOD_CONFIRM_ORDER = "confirmOrder";
    //确认到达承运商
    String METHOD_CONFIRM_ARRIVE_CARRIER = "confirmArriveCarrier";
    //取货
    String METHOD_GET_GOOD="getGoods";

    /**
     * The same segment that queryTransferDetail posts to.
     */
    String METHOD_CONFIRM_TRANSFER="confirmTransfer";

    /**
     * The same segment that the confirmOpenBill method posts to.
     */
    String METHOD_CONFIRM_OPEN_BILL="confirmOpenBill";

    /**
     * The same segment as the typed confirmShunt method, whose settlementType field is sent as an
     * int.
     */
    String METHOD_CONFIRM_SHUNT="confirmShunt";//确认分流

    /**
     * 配送订单/取货订单列表
     */
    @FormUrlEncoded
    @POST("deliverGoods/getAllOrder")
    Observable<BaseResponseEntity<CargoEntity>> queryCargo(@Field("status") String status, @Field("pageStart") int pageStart,
                                                           @Field("pageTotal") int pageTotal);

    /**
     * 查询提货详情
     */
    @FormUrlEncoded
    @POST("deliverGoods/pickupDetails")
    Observable<BaseResponseEntity<CargoDetailEntity>> queryPickupDetails(@Field("goodId") String goodsId);

    /**
     * 获取调货信息
     */
    @FormUrlEncoded
    @POST("deliverGoods/confirmTransfer")
    Observable<BaseResponseEntity<TransferEntity>> queryTransferDetail(@Field("orderId") String orderId, @Field("goodsId") String goodsId);


    /**
     * 确认调货信息
     */
    @FormUrlEncoded
    @POST("deliverGoods/confirmOpenBill")
    Observable<BaseResponseEntity<ConfirmTransferEntity>> confirmOpenBill(@Field("orderId") String orderId, @Field("goodId") String goodId);


    /**
     * 确认分流
     */
    @FormUrlEncoded
    @POST("deliverGoods/confirmShunt")
    Observable<BaseResponseEntity<Object>> confirmShunt(@Field("goodsId") String goodsId, @Field("orderid") String orderId, @Field("carrierid") String carrierid, @Field("transfernum") String transfernum,
                                                        @Field("transferallmoney") String transferallmoney, @Field("myincome") String myincome, @Field("framefree") String framefree,
                                                        @Field("settlementType") int settlementType, @Field("iousnum") String iousnum, @Field("nowPay") String nowPay, @Field("toPay") String toPay,
                                                        @Field("needcollectmoney") String needcollectmoney, @Field("needpaymoney") String needpaymoney, @Field("allfree") String allfree,
                                                        @Field("taxes") String taxes
    );


    /**
     * 按方法名调用 deliverGoods 接口（联系商家/调度员、确认订单、取货等）
     */
    @FormUrlEncoded
    @POST("deliverGoods/{requestMethod}")
    Observable<BaseResponseEntity<Object>> deliverGoodsMethod(@Path("requestMethod") @RequestMethod String requestMethod, @FieldMap Map<String, Object> params);
}
