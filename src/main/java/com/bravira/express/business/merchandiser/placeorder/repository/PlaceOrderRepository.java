/*
 * Wraps the place-order API. Each static method calls RetrofitManager.createService for
 * PlaceOrderApiService and returns the Observable that the service gives, adding no threading,
 * mapping or error handling. Creating and updating an order take the same long list of form
 * values; the update adds orderId after agreementType and delGoodsIdsJson before projectName.
 * Insurance fees and protocol price bands are requested with their list inputs packed as JSON
 * strings. Because values pass by position, any change to the service's parameter order must be
 * mirrored here.
 */
package com.bravira.express.business.merchandiser.placeorder.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.merchandiser.customer.respository.ProtocolUnitEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.InsuranceFeeEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

/**
 * Static pass-throughs to PlaceOrderApiService; arguments are forwarded by position.
 */
public class PlaceOrderRepository {

    /**
     * Sends a new order with every form value as a separate argument. The fee arguments (baseFree
     * through allFree, taxes, nowPayMoney, toPayMoney, collectMoney, unitPrice) are strings passed
     * as given, so formatting and rounding are the caller's job. loadMethod, isInvoice, handover,
     * isWooden and settlementType are ints, and goodsJson carries the goods rows as one JSON
     * string. The reply body is a String.
     */
    public static Observable<BaseResponseEntity<String>> toOrder(String agreementType,
                                                                 String customerId,
                                                                 String carrierLineId,
                                                                 String openPoint,
                                                                 int loadMethod,
                                                                 String baseFree,
                                                                 String sendFree,
                                                                 String insuranceFree,
                                                                 String businessFree,
                                                                 String otherFree,
                                                                 String woodenFree,
                                                                 String takeFree,
                                                                 String collectMoney,
                                                                 String unitPrice,
                                                                 String upstairsFree,
                                                                 String allFree,
                                                                 String receiptCount,
                                                                 int isInvoice,
                                                                 int handover,
                                                                 int isWooden,
                                                                 String taxes,
                                                                 int settlementType,
                                                                 String nowPayMoney,
                                                                 String toPayMoney,
                                                                 String orderNote,
                                                                 String sender,
                                                                 String senderPhone,
                                                                 String endAddress,
                                                                 String receivedPeople,
                                                                 String receivedPhone,
                                                                 String receivedAddress,
                                                                 String receivedHouse,
                                                                 String goodsJson,
                                                                 String projectName) {
        // Arguments are forwarded in declaration order, and many neighbours share the type String,
        // so swapping two of them would still compile but send the wrong values.
        return RetrofitManager.createService(PlaceOrderApiService.class).toOrder(
                agreementType, customerId, carrierLineId, openPoint, loadMethod, baseFree,
                sendFree, insuranceFree, businessFree, otherFree, woodenFree, takeFree,
                collectMoney, unitPrice, upstairsFree, allFree, receiptCount, isInvoice,
                handover, isWooden, taxes, settlementType, nowPayMoney, toPayMoney, orderNote,
                sender, senderPhone, endAddress, receivedPeople, receivedPhone, receivedAddress,
                receivedHouse, goodsJson, projectName);
    }

    /**
     * Takes the same inputs as toOrder plus orderId and delGoodsIdsJson, and the call goes to the
     * service's toUpdateOrder, not to a method with this name.
     */
    public static Observable<BaseResponseEntity<String>> updateOrder(String agreementType,
                                                                     String orderId,
                                                                     String customerId,
                                                                     String carrierLineId,
                                                                     String openPoint,
                                                                     int loadMethod,
                                                                     String baseFree,
                                                                     String sendFree,
                                                                     String insuranceFree,
                                                                     String businessFree,
                                                                     String otherFree,
                                                                     String woodenFree,
                                                                     String takeFree,
                                                                     String collectMoney,
                                                                     String unitPrice,
                                                                     String upstairsFree,
                                                                     String allFree,
                                                                     String receiptCount,
                                                                     int isInvoice,
                                                                     int handover,
                                                                     int isWooden,
                                                                     String taxes,
                                                                     int settlementType,
                                                                     String nowPayMoney,
                                                                     String toPayMoney,
                                                                     String orderNote,
                                                                     String sender,
                                                                     String senderPhone,
                                                                     String endAddress,
                                                                     String receivedPeople,
                                                                     String receivedPhone,
                                                                     String receivedAddress,
                                                                     String receivedHouse,
                                                                     String goodsJson,
                                                                     String delGoodsIdsJson,
                                                                     String projectName) {
        // Forwards in the same order as toOrder, with orderId second and delGoodsIdsJson just
        // before projectName; when a field is added, both methods and both service signatures have
        // to change together.
        return RetrofitManager.createService(PlaceOrderApiService.class).toUpdateOrder(
                agreementType, orderId, customerId, carrierLineId, openPoint, loadMethod,
                baseFree, sendFree, insuranceFree, businessFree, otherFree, woodenFree, takeFree,
                collectMoney, unitPrice, upstairsFree, allFree, receiptCount, isInvoice,
                handover, isWooden, taxes, settlementType, nowPayMoney, toPayMoney, orderNote,
                sender, senderPhone, endAddress, receivedPeople, receivedPhone, receivedAddress,
                receivedHouse, goodsJson, delGoodsIdsJson, projectName);
    }

    /**
     * Sends the goods rows packed into tcListJson and returns the fee as an InsuranceFeeEntity
     * inside the response wrapper.
     */
    public static Observable<BaseResponseEntity<InsuranceFeeEntity>> getInsuranceFee(String tcListJson) {
        return RetrofitManager.createService(PlaceOrderApiService.class).getInsuranceFee(
                tcListJson);
    }

    /**
     * Requests a protocol customer's price bands for a take region (province to town) and a pickup
     * region (province to area, with no town). The weights go as one JSON string, and each
     * returned ProtocolUnitEntity gives a start weight, end weight and price as strings.
     */
    public static Observable<BaseResponseEntity<List<ProtocolUnitEntity>>> queryUnit(String customerId,
                                                                                     String takeProvince,
                                                                                     String takeCity,
                                                                                     String takeArea,
                                                                                     String takeTown,
                                                                                     String pickupProvince,
                                                                                     String pickupCity,
                                                                                     String pickuparea,
                                                                                     String weihtsJson) {
        // Only the take side is sent at four levels, because the pickup side has no town argument,
        // so the service call has nine parameters.
        return RetrofitManager.createService(PlaceOrderApiService.class).queryUnit(
                customerId, takeProvince, takeCity, takeArea, takeTown, pickupProvince,
                pickupCity, pickuparea, weihtsJson);
    }
}
