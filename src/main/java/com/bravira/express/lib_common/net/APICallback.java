/*
 * RxJava Observer that ignores subscription, items and completion, and turns any error into an
 * ApiException with a code and message. onError(Throwable) picks one exception from the cause
 * chain and classifies it as network, HTTP, result, parsing or unknown. It then hands the result
 * to onError(ApiException), which subclasses override to react.
 */
package com.bravira.express.lib_common.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.bravira.express.lib_common.net.exception.ApiException;
import com.bravira.express.lib_common.net.exception.ResultException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 网络错误结果分发
 */

public class APICallback<T> implements Observer<T> {

    private static final int UNAUTHORIZED = 401;//授权提示
    private static final int FORBIDDEN = 403;//权限提示
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // For a chain A caused by B caused by C, throwable becomes A and then B while e ends at C,
        // so B is classified. An exception with no cause is classified itself.
        Throwable throwable = e;
        // 取异常链中最内层异常的外层包装
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }
        if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            ApiException apiException = new ApiException(throwable, REQUEST_TIMEOUT);
            apiException.setErrorMsg("请求超时，网络不好或者服务器不稳定。");
            // The static type ApiException selects the onError(ApiException) overload, so this is
            // a dispatch, not recursion.
            onError(apiException);
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // HTTP failures keep the server's status code, so a 502 response yields code 502.
            ApiException exception = new ApiException(throwable, httpException.code());
            exception.setErrorMsg("请求超时，网络不好或者服务器不稳定。");
            onError(exception);
        } else if (throwable instanceof ResultException) {
            ResultException resultException = (ResultException) throwable;
            // No message is set here; the code comes from the ResultException itself.
            onError(new ApiException(resultException, resultException.getErrCode()));
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // Parsing failures of any of the three JSON or parse types share code 1001; everything
            // unmatched falls to 1000.
            ApiException apiException = new ApiException(throwable, 1001);
            apiException.setErrorMsg("服务器数据异常");
            onError(apiException);
        } else {
            ApiException apiException = new ApiException(throwable, 1000);
            apiException.setErrorMsg("未知错误");
            onError(apiException);
        }
    }

    /**
     * Receives every classified error; the default does nothing.
     */
    public void onError(ApiException e) {

    }


    @Override
    public void onComplete() {

    }
}
