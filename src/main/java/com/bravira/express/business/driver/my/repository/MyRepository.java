/*
 * Turns plain arguments into carrier requests. It builds the form fields, gets a MyApiService from
 * RetrofitManager on each call, and returns the Observable without subscribing, so nothing is sent
 * until the caller subscribes and picks threads and error handling.
 */
package com.bravira.express.business.driver.my.repository;

import android.text.TextUtils;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MyRepository {

    /**
     * 获取承运商列表
     *
     * @param carrierName
     * @param desArea
     * @param pageNumber
     * @param pageSize
     * @return
     */
    public static Observable<BaseResponseEntity<PageEntity<CarrierEntity>>> findCarriers(
            String carrierName,
                                                                                         String desArea,
                                                                                         int pageNumber,
                                                                                         int pageSize) {
        // Null or empty filters are left out of the map, not sent blank, so with both empty only
        // the page fields go out. The name is sent under the key carriesName.
        HashMap<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(carrierName))
            paramMap.put("carriesName", carrierName);
        if (!TextUtils.isEmpty(desArea))
            paramMap.put("desArea", desArea);
        return RetrofitManager.createService(MyApiService.class).findCarriers(paramMap, pageNumber, pageSize);
    }

    /**
     * 获取承运商详情
     *
     * @param carrierId
     * @return
     */
    @FormUrlEncoded
    @POST("carrier/findCarrier")
    public static Observable<BaseResponseEntity<CarrierDetailEntity>> getCarrierDetail(
            String carrierId) {
        // carrierId is passed through without any check.
        return RetrofitManager.createService(MyApiService.class).getCarrierDetail(carrierId);
    }

}
