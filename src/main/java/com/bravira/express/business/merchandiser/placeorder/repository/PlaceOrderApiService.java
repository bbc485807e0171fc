/*
 * Declares the Retrofit calls used to place and edit an order. Each method maps its parameters
 * one-to-one onto form fields, or onto none, and returns an RxJava Observable of the server's
 * BaseResponseEntity wrapper; nothing is sent until that Observable is subscribed. PlaceOrderVM
 * reaches these calls through PlaceOrderRepository. Before calling, it serializes its loading-way
 * lists into the JSON strings passed as goodsJson, delGoodsIdsJson, weihtsJson and tcListJson.
 * Retrofit writes int parameters as decimal text and leaves out any field whose argument is null,
 * so the server sees a missing key rather than an empty one.
 */
package com.bravira.express.business.merchandiser.placeorder.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.merchandiser.customer.respository.ProtocolUnitEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.CarLineEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.InsuranceFeeEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PlaceOrderApiService {


    /**
     * Creates an order from 34 form fields. The fee fields are sent as whatever text the caller
     * supplies, with no numeric check here. goodsJson carries the nested array that PlaceOrderVM
     * builds in getLoadItemData1: one object per loading way, each holding its goods under a
     * goodsJson key of its own. The view model reads only isSuccess and the message from the
     * response.
     */
    @FormUrlEncoded
    @POST("order/addOrder")
    Observable<BaseResponseEntity<String>> toOrder(@Field("agreementType") String agreementType,//托运协议
                                                   @Field("customerId") String customerId,//客户ID
                                                   @Field("carrierLineId") String carrierLineId,//承运线路
                                                   @Field("openPoint") String openPoint,//首款支付比例
                                                   @Field("loadMethod") int loadMethod,//装运方式
                                                   @Field("baseFree") String baseFree,//基础运费
                                                   @Field("sendFree") String sendFree,//送货费
                                                   @Field("insuranceFree") String insuranceFree,//保险费
                                                   @Field("businessFree") String businessFree,//商务费
                                                   @Field("otherFree") String otherFree,//其他费用
                                                   @Field("woodenFree") String woodenFree,//木架费
                                                   @Field("takeFree") String takeFree,//提货费
                                                   @Field("collectMoney") String collectMoney,//代收货款
                                                   @Field("unitPrice") String unitPrice,//单位金额
                                                   @Field("upstairsFree") String upstairsFree,//上楼费
                                                   @Field("allFree") String allFree,//总费用
                                                   @Field("receiptCount") String receiptCount,
                                                   @Field("isInvoice") int isInvoice,//是否需要发票
                                                   @Field("handover") int handover,//是否需要交接单
                                                   @Field("isWooden") int isWooden,//是否需要木架
                                                   @Field("taxes") String taxes,//含税
                                                   @Field("settlementType") int settlementType,//结算方式
                                                   @Field("nowPayMoney") String nowPayMoney,//现付
                                                   @Field("toPayMoney") String toPayMoney,//到付
                                                   @Field("orderNote") String orderNote,//备注
                                                   @Field("sender") String sender,//发货人
                                                   @Field("senderPhone") String senderPhone,//发货人电话
                                                   @Field("endAddress") String endAddress,//目的地
                                                   @Field("receivedPeople") String receivedPeople,//收货人
                                                   @Field("receivedPhone") String receivedPhone,//收货人联系方式
                                                   @Field("receivedAddress") String receivedAddress,//收货地址
                                                   @Field("receivedHouse") String receivedHouse,//门牌号
                                                   @Field("goodsJson") String goodsJson,//提送货数据
                                                   @Field("projectName") String projectName//项目名称
    );


    /**
     * Revises an existing order. It sends the same fields as toOrder plus orderId, which selects
     * the order, and delGoodsIdsJson, a Gson array of removed goods ids such as ["12","15"], or
     * "[]" when none were removed. Its goodsJson comes from getEditLoadItemData, whose goods
     * objects also carry an id key.
     */
    @FormUrlEncoded
    @POST("order/reviseOrder")
    Observable<BaseResponseEntity<String>> toUpdateOrder(@Field("agreementType") String agreementType,//托运协议
                                                         @Field("orderId") String orderId,//订单ID
                                                         @Field("customerId") String customerId,//客户ID
                                                         @Field("carrierLineId") String carrierLineId,//承运线路
                                                         @Field("openPoint") String openPoint,//首款支付比例
                                                         @Field("loadMethod") int loadMethod,//装运方式
                                                         @Field("baseFree") String baseFree,//基础运费
                                                         @Field("sendFree") String sendFree,//送货费
                                                         @Field("insuranceFree") String insuranceFree,//保险费
                                                         @Field("businessFree") String businessFree,//商务费
                                                         @Field("otherFree") String otherFree,//其他费用
                                                         @Field("woodenFree") String woodenFree,//木架费
                                                         @Field("takeFree") String takeFree,//提货费
                                                         @Field("collectMoney") String collectMoney,//代收货款
                                                         @Field("unitPrice") String unitPrice,//单位金额
                                                         @Field("upstairsFree") String upstairsFree,//上楼费
                                                         @Field("allFree") String allFree,//总费用
                                                         @Field("receiptCount") String receiptCount,
                                                         @Field("isInvoice") int isInvoice,//是否需要发票
                                                         @Field("handover") int handover,//是否需要交接单
                                                         @Field("isWooden") int isWooden,//是否需要木架
                                                         @Field("taxes") String taxes,//含税
                                                         @Field("settlementType") int settlementType,//结算方式
                                                         @Field("nowPayMoney") String nowPayMoney,//现付
                                                         @Field("toPayMoney") String toPayMoney,//到付
                                                         @Field("orderNote") String orderNote,//备注
                                                         @Field("sender") String sender,//发货人
                                                         @Field("senderPhone") String senderPhone,//发货人电话
                                                         @Field("endAddress") String endAddress,//目的地
                                                         @Field("receivedPeople") String receivedPeople,//收货人
                                                         @Field("receivedPhone") String receivedPhone,//收货人联系方式
                                                         @Field("receivedAddress") String receivedAddress,//收货地址
                                                         @Field("receivedHouse") String receivedHouse,//门牌号
                                                         @Field("goodsJson") String goodsJson,//提送货数据
                                                         @Field("delGoodsIdsJson") String delGoodsIdsJson,//删除的商品id
                                                         @Field("projectName") String projectName//项目名称

    );

    /**
     * Takes no parameters and sends no form body; the response decodes into a list of
     * CarLineEntity. The path starts with a slash, so Retrofit resolves it against the host root
     * of the base URL instead of appending it to the base URL's path, as it does for the other
     * paths here.
     */
    @POST("/order/carrierLinel")
    Observable<BaseResponseEntity<ArrayList<CarLineEntity>>> getOrderReportDetails();


    /**
     * Returns the ProtocolUnitEntity list for a customer, a sender address down to town level and
     * a receiver address down to district level. weihtsJson is a JSON array with one weight per
     * good, in the order getLoadItemUnit walks the loading ways, or a string the caller built
     * beforehand.
     */
    @FormUrlEncoded
    @POST("myCustomer/findWeihtSection")
    Observable<BaseResponseEntity<List<ProtocolUnitEntity>>> queryUnit(
                                                                       @Field("customerid") String customerId,//协议编号
                                                                       @Field("takeprovince") String takeProvince,//发货地 省
                                                                       @Field("takecity") String takeCity,//发货地 市
                                                                       @Field("takearea") String takeArea,//发货地 区县
                                                                       @Field("taketown") String takeTown,//发货地 街道
                                                                       @Field("pickupprovince") String pickupProvince,//收货地 省
                                                                       @Field("pickupcity") String pickupCity,//收货地 市
                                                                       @Field("pickuparea") String pickuparea,//收货地 区县
                                                                       @Field("weihtsJson") String weihtsJson//重量范围
                                                                       );

    /**
     * Sends tcListJson, a flat JSON array of {goodsCount, unitType} objects covering every good of
     * every loading way, and gets back an InsuranceFeeEntity. PlaceOrderVM sends it only when each
     * good has a count, because its builder returns null otherwise and the call is skipped.
     */
    @FormUrlEncoded
    @POST("order/countGoodsInsuranceFree")
    Observable<BaseResponseEntity<InsuranceFeeEntity>> getInsuranceFee(
                                                                       @Field("tcListJson") String tcListJson);

}
