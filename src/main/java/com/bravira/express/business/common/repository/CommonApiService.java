/*
 * Declares a Retrofit call that posts one multipart file part to a full URL given at call time,
 * with a fixed AccessKey header, returning the wrapped reply as an RxJava Observable.
 */
package com.bravira.express.business.common.repository;

import com.bravira.express.business.base.BaseResponseEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

interface CommonApiService {
    /**
     * 上传文件接口
     *
     * @param path example : http://ip:port
     * @return 上传文件成功的响应
     */
    @Headers("AccessKey:YOUR_ACCESS_KEY")
    @POST
    @Multipart
    Observable<BaseResponseEntity<Object>> uploadFiles(@Url String path, @Part MultipartBody.Part file);
}
