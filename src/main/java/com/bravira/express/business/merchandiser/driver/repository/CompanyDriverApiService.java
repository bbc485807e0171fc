/*
 * Declares the driver endpoints as Retrofit methods. Each method posts a form-encoded body to a
 * path relative to the service's base URL and returns an RxJava Observable of the parsed
 * BaseResponseEntity wrapper. The interface keeps no state, and CompanyDriverRepository obtains
 * instances of it from RetrofitManager.
 */
package com.bravira.express.business.merchandiser.driver.repository;

import com.bravira.express.business.base.BaseResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The two paged queries send pageStart and pageTotal as plain form fields, so the caller picks
 * both the page number and the page size. Note that queryDriverFee sends its desAreaId argument
 * under the form field name desArea.
 */
public interface CompanyDriverApiService {

    /**
     * 查询司机
     *
     * @param pageStart 页号
     * @param pageTotal 查询总数
     * @param keyword   查询关键字
     */
    @FormUrlEncoded
    @POST("driver/searchDriver")
    Observable<BaseResponseEntity<CompanyDriverEntity>> searchDriver(@Field("pageStart") int pageStart,
                                                                     @Field("pageTotal") int pageTotal,
                                                                     @Field("keyword") String keyword);

    /**
     * 获取司机信息
     *
     * @param driverId 司机id
     */
    @FormUrlEncoded
    @POST("driver/driverInfo")
    Observable<BaseResponseEntity<DriverDetailsEntity>> getDriverDetails(@Field("driverId") String driverId);

    /**
     * 查询司机配送包办费
     *
     * @param pageStart 页号
     * @param pageTotal 查询总数
     * @param driverId  司机id
     * @param desAreaId 配送区域id
     */
    @FormUrlEncoded
    @POST("driver/driverTakeFree")
    Observable<BaseResponseEntity<QueryDriverFeeEntity>> queryDriverFee(@Field("pageStart") int pageStart,
                                                                        @Field("pageTotal") int pageTotal,
                                                                        @Field("driverId") String driverId,
                                                                        @Field("desArea") String desAreaId);


}
