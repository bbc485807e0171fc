/*
 * Static facade over MerOrderApiService. Each method gets a service through RetrofitManager,
 * forwards its arguments in the same order and returns the endpoint's Observable untouched. No
 * thread scheduling, retry or response checking happens here. Subscribers decide where the request
 * runs and must inspect the BaseResponseEntity themselves.
 */
package com.bravira.express.business.merchandiser.order.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.merchandiser.order.repository.entity.MerAfterSaleRecordEntity;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class MerOrderRepository {

    /**
     * Sends only the order id and returns a list of ContactDriverEntity as parsed from the
     * response.
     */
    public static Observable<BaseResponseEntity<List<ContactDriverEntity>>> contactDriver(String orderId){
        return RetrofitManager.createService(MerOrderApiService.class).contactDriver(orderId);
    }

    /**
     * userId reaches the server as the index field of order/getList; pageStart and pageTotal pass
     * through unchanged.
     */
    public static Observable<BaseResponseEntity<List<BillingOutLetEntity>>> getBillingList(int pageStart,
                                                                                           int pageTotal,
                                                                                           String userId) {
        return RetrofitManager.createService(MerOrderApiService.class).getBillingOutLet(pageStart, pageTotal, userId);
    }

    /**
     * orderIdList is passed straight through as orderId and sent as one string in the orderid
     * field; nothing here joins or splits it.
     */
    public static Observable<BaseResponseEntity<String>> applyAfterSale(String orderIdList,
                                                                        String salesAfterOneId,
                                                                        String salesAfterTwoId,
                                                                        String afterBillCost,
                                                                        String afterBillCostOriginal,
                                                                        String refundWayId,
                                                                        String refund,
                                                                        String describe,
                                                                        String voucherArray,
                                                                        String otherJsonArray) {
        return RetrofitManager.createService(MerOrderApiService.class).applyAfterSale(orderIdList,
                salesAfterOneId, salesAfterTwoId, afterBillCost, afterBillCostOriginal,refundWayId,refund, describe, voucherArray, otherJsonArray);
    }

    /**
     * Arguments come in page start, page size, order id order, matching MerOrderApiService.
     * AfterSaleRepository.getAfterSaleList takes the order id first instead. Both post to
     * aftersale/getAftersaleList but parse the response into different types.
     */
    public static Observable<BaseResponseEntity<MerAfterSaleRecordEntity>> getAfterSaleList(int pageStart,
                                                                                     int pageTotal,
                                                                                     String orderId) {
        return RetrofitManager.createService(MerOrderApiService.class).getAfterSaleList(pageStart, pageTotal, orderId);
    }

    /**
     * state is the page size and is forwarded as pageTotal. status should be one of the StatusType
     * constants; for example, STATUS_FOR_PICKUP (2) lists orders waiting for pickup. afterStatus
     * is sent as salesAfterStatus.
     */
    public static Observable<BaseResponseEntity<MerOrderEntity>> getMerOrderList(@MerOrderApiService.StatusType int status,
                                                                            int afterStatus,
                                                                            int page,
                                                                            final int state) {
        return RetrofitManager.createService(MerOrderApiService.class).getMerOrders(status, afterStatus,
                page, state);
    }

    /**
     * Same endpoint as getMerOrderList, but filtered by companyId instead of status; state again
     * travels as pageTotal.
     */
    public static Observable<BaseResponseEntity<MerOrderEntity>> getNotGatherOrderList(String companyId,
                                                                                       int page,
                                                                                       final int state) {
        return RetrofitManager.createService(MerOrderApiService.class).getNotGatherOrders(companyId,
                page, state);
    }

    /**
     * Cancel and delete send only the order id and return untyped data, so success can only be
     * judged from the BaseResponseEntity wrapper.
     */
    public static Observable<BaseResponseEntity<Object>> cancelOrder(String orderId) {
        return RetrofitManager.createService(MerOrderApiService.class).cancelOrder(orderId);
    }
    public static Observable<BaseResponseEntity<Object>> deleteOrder(String orderId) {
        return RetrofitManager.createService(MerOrderApiService.class).deleteOrder(orderId);
    }
}
