/*
 * Retrofit interface for account access: password login with a registration id, an SMS code
 * request by phone, and a password reset with a code and two new-password fields. Each is a
 * form-encoded POST returning an RxJava Observable of BaseResponseEntity.
 */
package com.bravira.express.business.common.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.entity.LoginInfoEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Public, unlike the package-private service interfaces beside it; UserRepository creates it
 * through RetrofitManager.
 */
public interface UserApiService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("userLogin/login")
    Observable<BaseResponseEntity<LoginInfoEntity>> loginAccount(@Field("userName")String userName,
                                                                 @Field("password")String password,
                                                                 @Field("registrationId")String registrationId);

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("sms/sendSmsCode.wx")
    Observable<BaseResponseEntity<String>> getCode(@Field("phone") String phone);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("userLogin/findPassword")
    Observable<BaseResponseEntity<String>> findPassword(@Field("userName") String userName,
                                                        @Field("code") String code,
                                                        @Field("newPassword") String newPassword,
                                                        @Field("verifyPassword") String verifyPassword);
}
