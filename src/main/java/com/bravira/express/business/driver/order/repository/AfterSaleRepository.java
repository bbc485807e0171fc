/*
 * Static wrappers over AfterSaleApiService for after-sale records: the paged list for an order and
 * the detail of one record. Each call builds the service through RetrofitManager and returns the
 * Observable unsubscribed, so no request is sent until the caller subscribes.
 */
package com.bravira.express.business.driver.order.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleRecordEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import retrofit2.http.Field;

/**
 * 售后记录的Data
 */

public class AfterSaleRepository {
    /**
     * pageStart and pageTotal are passed through as given, so paging rules are whatever the server
     * applies.
     */
    public static Observable<BaseResponseEntity<PageEntity<AfterSaleRecordEntity>>> getAfterSaleList(String orderId,int pageStart,int pageTotal) {
        return RetrofitManager.createService(AfterSaleApiService.class).getAfterSaleList(orderId,pageStart,pageTotal);
    }

    public static Observable<BaseResponseEntity<AfterSaleDetailEntity>> getAfterSaleDetail(@Field("aftersaleId") String aftersaleId) {
        return RetrofitManager.createService(AfterSaleApiService.class).getAfterSaleDetail(aftersaleId);
    }
}
