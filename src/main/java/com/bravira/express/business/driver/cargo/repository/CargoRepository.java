/*
 * Static wrappers turn driver cargo actions into CargoApiService calls. Each creates the service
 * through RetrofitManager and returns the Observable without subscribing, so no request is sent
 * until the caller subscribes. Actions without a typed endpoint pack their arguments into a
 * HashMap and go through deliverGoodsMethod with one of the RequestMethod names. The rest pass
 * their arguments straight to typed endpoint methods. The constants are the codes callers pass in,
 * such as the list status for queryCargo and the unit code for confirmOrder.
 */
package com.bravira.express.business.driver.cargo.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.driver.cargo.delivery.CargoEntity;
import com.bravira.express.business.merchandiser.driver.repository.ConfirmTransferEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;

public class CargoRepository {

    /**
     * Marker annotations with no members and no value set. UnitType only labels confirmOrder's
     * unitType parameter.
     */
    public @interface BroadcastType {
    }

    public @interface UnitType {
    }

    //取货
    public static final int BROADCAST_PICKUP = 1;
    //配送
    public static final int BROADCAST_DELIVERY = 2;
    //取货
    public static final String CARGO_STATUS_PICKUP = "0";
    //配送
    public static final String CARGO_STATUS_DELIVERY = "1";

    /**
     * Shares the value "1" with CARGO_STATUS_DELIVERY, so the two cannot be told apart by value.
     */
    public static final String CARGO_STATUS_ACCEPT_ORDER = "1";

    /**
     * Unit codes passed as confirmOrder's unitType and sent as their decimal text, so UNIT_TORR
     * goes out as 2.
     */
    public static final int UNIT_PIESE = 1;

    public static final int UNIT_TORR = 2;

    public static final int UNIT_COBINET = 3;

    public static final int PROTOCOL_NO = 0;//不签订合同

    public static final int PROTOCOL_YES = 1;//签订合同


    /**
     * 配送订单/取货订单列表
     */
    public static Observable<BaseResponseEntity<CargoEntity>> queryCargo(String status, int pageStart, int pageTotal) {
        // status is sent as given, for example CARGO_STATUS_PICKUP "0" for the pickup list.
        // pageStart and pageTotal are forwarded without checks.
        return RetrofitManager.createService(CargoApiService.class).queryCargo(status, pageStart, pageTotal);
    }

    /**
     * 确认到达承运商
     */
    public static Observable<BaseResponseEntity<Object>> comfirmArriveCarrier(String id, String totalWeight, String totalPiece, String totalTorr
            , String totalGui, String allfree, String goodId, String agreementtype, String pics, String totalVolume, String taxes) {
        // Retrofit's FieldMap throws IllegalArgumentException for a null value when the request is
        // built. Every argument must therefore be non-null, including optional ones such as pics;
        // an empty string is accepted.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("totalWeight", totalWeight);
        params.put("totalPiece", totalPiece);
        params.put("totalTorr", totalTorr);
        params.put("totalGui", totalGui);
        params.put("allfree", allfree);
        params.put("goodId", goodId);
        params.put("agreementtype", agreementtype);
        params.put("pics", pics);
        params.put("totalVolume", totalVolume);
        params.put("taxes", taxes);
        return RetrofitManager.createService(CargoApiService.class).deliverGoodsMethod(CargoApiService.METHOD_CONFIRM_ARRIVE_CARRIER, params);
    }

    /**
     * 开单
     */
    public void openBill(String orderId, String goodId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("goodId", goodId);
    }

    /**
     * 联系商家
     */
    public static Observable<BaseResponseEntity<Object>> contactBusiness(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return RetrofitManager.createService(CargoApiService.class).deliverGoodsMethod(CargoApiService.METHOD_CONTACT_BUSINESS, params);
    }


    /**
     * 联系调度员
     */
    public static Observable<BaseResponseEntity<Object>> contactDispatcher(String goodsId) {
        Map<String, Object> params = new HashMap<>();
        // The server field is goodId, even though the parameter is named goodsId.
        params.put("goodId", goodsId);
        return RetrofitManager.createService(CargoApiService.class).deliverGoodsMethod(CargoApiService.METHOD_CONTACT_YARDMAN, params);
    }

    /**
     * 确认分流
     */
    public static Observable<BaseResponseEntity<Object>> confirmShunt(String goodsId, String orderid, String carrierid, String silkcarrier, String transfernum,
                                                                      String transferallmoney, String myincome, String framefree,
                                                                      String settlementType, String iousnum, String nowPay, String toPay,
                                                                      String needcollectmoney, String needpaymoney, String allfree,
                                                                      String taxes) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodId", orderid);

        // settlementType is parsed here, on the calling thread and before any Observable exists. A
        // null or non-numeric value such as "" throws NumberFormatException at once, while "2" is
        // sent as the int 2.
        return RetrofitManager.createService(CargoApiService.class)
                .confirmShunt(goodsId, orderid, carrierid, transfernum,
                        transferallmoney, myincome, framefree,
                        Integer.parseInt(settlementType), iousnum, nowPay, toPay,
                        needcollectmoney, needpaymoney, allfree,
                        taxes);
    }

    /**
     * 确认订单
     */
    public static Observable<BaseResponseEntity<Object>> confirmAcceptOrder(String goodsId) {
        Map<String, Object> params = new HashMap<>();
        // Sent as goodsId, whereas contactDispatcher sends its id as goodId.
        params.put("goodsId", goodsId);
        return RetrofitManager.createService(CargoApiService.class).deliverGoodsMethod(CargoApiService.METHOD_CONFIRM_ORDER, params);
    }

    /**
     * 查询提货详情
     */
    public static Observable<BaseResponseEntity<CargoDetailEntity>> queryPickupDetails(String goodsId) {
        // The id goes to the server in the goodId field declared on the endpoint.
        return RetrofitManager.createService(CargoApiService.class).queryPickupDetails(goodsId);
    }

    /**
     * 确认取货
     */
    public static Observable<BaseResponseEntity<Object>> confirmOrder(String goodsId, String takePic, String bgoodsId,
                                                                      String specs, String takeGoodsNote, String bpackId,
                                                                      String goodsVolume, String goodsCount, @UnitType int unitType) {
        // Confirming a pickup posts to the getGoods action. Every String here must be non-null for
        // the same FieldMap reason as in comfirmArriveCarrier.
        Map<String, Object> params = new HashMap<>();
        params.put("takePic", takePic);
        params.put("goodsId", goodsId);
        params.put("bgoodsId", bgoodsId);
        params.put("specs", specs);
        params.put("takeGoodsNote", takeGoodsNote);
        params.put("bpackId", bpackId);
        params.put("goodsVolume", goodsVolume);
        params.put("goodsCount", goodsCount);
        // unitType is boxed to Integer and written into the form body as its decimal string.
        params.put("unitType", unitType);
        return RetrofitManager.createService(CargoApiService.class).deliverGoodsMethod(CargoApiService.METHOD_GET_GOOD, params);
    }




    /**
     * 调货信息
     */
    public static Observable<BaseResponseEntity<TransferEntity>> queryTransferDetail(@Field("orderId") String orderId, @Field("goodsId") String goodsId) {
        // The @Field annotations take effect only on the interface. Here the values pass straight
        // to queryTransferDetail, which posts to deliverGoods/confirmTransfer.
        return RetrofitManager.createService(CargoApiService.class).queryTransferDetail(orderId, goodsId);
    }


    /**
     * 开单信息
     */
    public static Observable<BaseResponseEntity<ConfirmTransferEntity>> queryInputTransferDetail(@Field("orderId") String orderId, @Field("goodsId") String goodsId) {
        // This posts to deliverGoods/confirmOpenBill, and goodsId is sent under the field name
        // goodId.
        return RetrofitManager.createService(CargoApiService.class).confirmOpenBill(orderId, goodsId);
    }

}
