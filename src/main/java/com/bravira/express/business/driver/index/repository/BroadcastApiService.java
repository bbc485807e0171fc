package com.bravira.express.business.driver.index.repository;

import com.bravira.express.business.base.BaseResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Driver and system messages share the sysMsg/msg endpoint, and the "key" field selects which list
 * comes back. Both queries send paging fields.
 */
interface BroadcastApiService {

    @FormUrlEncoded
    @POST("sysMsg/msg")
    Observable<BaseResponseEntity<BroadcastEntity>> queryDriverBroadcast(
            @Field("key") int keyType,
            @Field("pageStart") int pageStart,
            @Field("pageTotal") int pageTotal
    );

    /**
     * 系统消息
     */
    @FormUrlEncoded
    @POST("sysMsg/msg")
    Observable<BaseResponseEntity<SysBroadcastEntity>> querySysBroadcast(
            @Field("key") int keyType,
            @Field("pageStart") int pageStart,
            @Field("pageTotal") int pageTotal
    );

    /**
     * 系统公告
     */
    @POST("article/sysNotice")
    Observable<BaseResponseEntity<SystemNotifyEntity>> getSysNotice(

    );
}
