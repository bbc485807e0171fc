/*
 * Declares the two form-encoded POST calls used by the carrier screens, each returning an
 * Observable of the wrapped response. Retrofit builds the implementation, and the package-private
 * interface is reached through MyRepository.
 */
package com.bravira.express.business.driver.my.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * findCarriers sends every optional filter in the map plus pageStart and pageTotal as form fields;
 * getCarrierDetail sends only carrierId.
 */
interface MyApiService {

    /**
     * 获取承运商列表
     *
     * @param paramsMap  搜索条件
     * @param pageNumber
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("carrier/findCarriers")
    Observable<BaseResponseEntity<PageEntity<CarrierEntity>>> findCarriers(
            @FieldMap Map<String, String> paramsMap,
            @Field("pageStart") int pageNumber,
            @Field("pageTotal") int pageSize);

    /**
     * 获取承运商详情
     *
     * @param carrierId
     * @return
     */
    @FormUrlEncoded
    @POST("carrier/findCarrier")
    Observable<BaseResponseEntity<CarrierDetailEntity>> getCarrierDetail(
            @Field("carrierId") String carrierId);
}
