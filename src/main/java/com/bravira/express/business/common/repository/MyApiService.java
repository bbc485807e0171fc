/*
 * Retrofit interface for the personal centre: profile, role-specific detail, avatar and password
 * changes, feedback, logout, paged messages, marking a message read and the banner list. Every
 * call is a POST that returns an RxJava Observable of BaseResponseEntity. Methods marked
 * FormUrlEncoded send their arguments as form fields, and the rest send no parameters.
 */
package com.bravira.express.business.common.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.entity.DriverMineDetailEntity;
import com.bravira.express.business.common.repository.entity.MerMineDetailEntity;
import com.bravira.express.business.common.repository.entity.MineEntity;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;
import com.bravira.express.business.merchandiser.index.repository.MerBannerEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getMerInfo and getDriverInfo post to the same my/myInfo path and differ only in the entity the
 * reply is parsed into, so the caller has to pick the one that matches the logged-in user type.
 * Paths are relative and resolve against the base URL of the Retrofit instance that creates this
 * service.
 */
interface MyApiService {
    /**
     * 获取个人主页的信息
     */
    @POST("my/mine")
    Observable<BaseResponseEntity<MineEntity>> getMine();

    /**
     * 货主获取详细信息
     */
    @POST("my/myInfo")
    Observable<BaseResponseEntity<MerMineDetailEntity>> getMerInfo();

    /**
     * 挂靠司机获取详细信息
     */
    @POST("my/myInfo")
    Observable<BaseResponseEntity<DriverMineDetailEntity>> getDriverInfo();

    /**
     * 更新头像
     *
     * @param headImgId 头像的id
     */
    @FormUrlEncoded
    @POST("my/updateHeadImg")
    Observable<BaseResponseEntity<Object>> updateHeadImage(@Field("imgId") String headImgId);

    /**
     * @param phone 用户手机号
     * @param code  验证码
     */
    @FormUrlEncoded
    @POST("my/updatePassword")
    Observable<BaseResponseEntity<Object>> updatePassword(@Field("phone") String phone, @Field("code") String code,
                                                          @Field("password") String password, @Field("conPassword") String conPassword);

    /**
     * @param content 反馈的内容
     * @param pic     反馈的图片的id
     */
    @FormUrlEncoded
    @POST("my/commitSuggest")
    Observable<BaseResponseEntity<Object>> commitSuggest(@Field("content") String content, @Field("pic") String pic);

    /**
     * 退出登录
     */
    @POST("logout")
    Observable<BaseResponseEntity<Object>> logout();

    /**
     * 获取消息列表
     *
     * @param pageStart 当前第几页
     * @param pageTotal 每页返回的数量
     */
    @FormUrlEncoded
    @POST("my/myMessage")
    Observable<BaseResponseEntity<MyMessageEntity>> getMyMessage(@Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal);

    /**
     * 阅读某条消息
     *
     * @param msgId 消息的id
     */
    @FormUrlEncoded
    @POST("sysMsg/sysMsgDetails")
    Observable<BaseResponseEntity<Object>> readMsg(@Field("msgId") String msgId);

    /**
     * 个人中心的轮播图
     */
    @POST("banner/showBanner")
    Observable<BaseResponseEntity<List<MerBannerEntity>>> showBanner();
}
