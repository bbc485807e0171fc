/*
 * Uploads one local image file as a multipart request through the shared Retrofit service and
 * returns the server's wrapped reply as an Observable.
 */
package com.bravira.express.business.common.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.Config;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonRepository {

    /**
     * 上传图片，结果 result 中的 urlId 为图片 id
     *
     * @param name     上传的文件名
     * @param filePath 本地文件路径
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable<BaseResponseEntity<T>> uploadImage(String name, String filePath) {
        // The file is read only when the request body is written, so a missing path fails at send
        // time.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), new File(filePath));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, body);
        // The cast through Observable<?> lets the caller pick T; nothing checks it at runtime.
        return (Observable<BaseResponseEntity<T>>) (Observable<?>) RetrofitManager.createService(CommonApiService.class)
                .uploadFiles(Config.UPLOAD_FILE_URL, part);
    }
}
