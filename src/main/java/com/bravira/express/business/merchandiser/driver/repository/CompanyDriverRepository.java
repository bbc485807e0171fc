/*
 * A static facade over CompanyDriverApiService. Each method creates the service through
 * RetrofitManager and passes its arguments on unchanged. It returns the Observable without
 * subscribing, so nothing is sent until the caller subscribes.
 */
package com.bravira.express.business.merchandiser.driver.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

public class CompanyDriverRepository {

    public static Observable<BaseResponseEntity<CompanyDriverEntity>> searchDriver(int pageStart, int pageTotal, String keyword) {
        return RetrofitManager.createService(CompanyDriverApiService.class).searchDriver(pageStart, pageTotal, keyword);
    }

    public static Observable<BaseResponseEntity<DriverDetailsEntity>> getDriverInfo(String driverId) {
        return RetrofitManager.createService(CompanyDriverApiService.class).getDriverDetails(driverId);
    }


    /**
     * desAreaId reaches the server as the desArea form field, because that is how the service
     * method is annotated.
     */
    public static Observable<BaseResponseEntity<QueryDriverFeeEntity>> queryFee(int pageStart, int pageTotal, String driverId, String desAreaId) {
        return RetrofitManager.createService(CompanyDriverApiService.class).queryDriverFee(pageStart, pageTotal, driverId, desAreaId);
    }
}
