/*
 * An OkHttpConfiguration that sets the connect, read and write timeouts to 10 seconds each. It
 * supplies one interceptor, which adds a userKey header to every request except those whose URL
 * contains the upload-file address. The key is read from UserRepository on each request, so a key
 * changed after login or logout applies to the next call.
 */
package com.bravira.express.util.http;

import com.bravira.express.business.base.Config;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.lib_common.net.OkHttpConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CustomOKHttpConfiguration implements OkHttpConfiguration {


    //连接超时时间
    private static final int DEFAULT_CONNECT_TIMEOUT = 10;
    //写超时时间
    private static final int DEFAULT_WRITE_TIMEOUT = 10;
    //读超时时间
    private static final int DEFAULT_READ_TIMEOUT = 10;


    @Override
    public List<Interceptor> interceptors() {
        // A new list is built on each call. mHeaderInterceptor is declared below, but field
        // initializers run when the object is built, so it is already set here.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(mHeaderInterceptor);
        return interceptors;
    }

    @Override
    public int connectTimeoutSeconds() {
        return DEFAULT_CONNECT_TIMEOUT;
    }

    @Override
    public int readTimeoutSeconds() {
        return DEFAULT_READ_TIMEOUT;
    }

    @Override
    public X509TrustManager trustManager() {
        return null;
    }

    @Override
    public int writeTimeoutSeconds() {
        return DEFAULT_WRITE_TIMEOUT;
    }

    //Interceptor的具体处理过程：上传文件的请求不带userKey
    private Interceptor mHeaderInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request requestWithUserAgent;

            // This is a substring test on the full URL, so any URL that contains
            // Config.UPLOAD_FILE_URL anywhere skips the header.
            if (!originalRequest.url().url().toString().contains(Config.UPLOAD_FILE_URL)) {
                String userKey= UserRepository.getUserKey();
                if (userKey == null) {
                    userKey = "";
                }
                // header() replaces any userKey already on the request; a null stored key is sent
                // as an empty value.
                requestWithUserAgent = originalRequest.newBuilder()

                    .header("userKey", userKey)
                    .build();
            } else {
                // Upload requests are rebuilt with no changes, so they go out exactly as given.
                requestWithUserAgent = originalRequest.newBuilder()
                    .build();
            }

            return chain.proceed(requestWithUserAgent);
        }
    };



}
