/*
 * Static wrappers over AfterSaleApiService. Each call gets a service from RetrofitManager and
 * returns the endpoint's Observable unchanged, adding no threading, caching or error handling.
 */
package com.bravira.express.business.merchandiser.order.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleRecordEntity;
import com.bravira.express.business.driver.order.repository.entity.UndertackerEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;

public class AfterSaleRepository {

    /**
     * pageStart and pageTotal are forwarded as given; this layer sets no page base or page size of
     * its own.
     */
    public static Observable<BaseResponseEntity<PageEntity<AfterSaleRecordEntity>>>
    getAfterSaleList(String orderId, int pageStart, int pageTotal) {
        // A service is requested on every call; whether instances are reused depends on
        // RetrofitManager.
        return RetrofitManager.createService(AfterSaleApiService.class).getAfterSaleList
                (orderId, pageStart, pageTotal);
    }

    public static Observable<BaseResponseEntity<AfterSaleRecordEntity>>
    getAfterSaleDetail(@Field("aftersaleId") String aftersaleId) {
        return RetrofitManager.createService(AfterSaleApiService.class).getAfterSaleDetail(aftersaleId);
    }

    public static Observable<BaseResponseEntity<Object>>
    closeAfterSale(String aftersaleId) {
        return RetrofitManager.createService(AfterSaleApiService.class).closeAfterSale(aftersaleId);
    }

    /**
     * Returns the list exactly as the server sent it; no select flags are set here.
     */
    public static Observable<BaseResponseEntity<ArrayList<UndertackerEntity>>> getUndertaker(String aftersaleReasonId) {
        return RetrofitManager.createService(AfterSaleApiService.class).getUndertaker(aftersaleReasonId);
    }
}
