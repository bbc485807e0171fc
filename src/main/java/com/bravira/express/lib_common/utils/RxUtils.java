/*
 * Supplies two raw-typed Rx transformers for network streams. The first subscribes on the io
 * scheduler and delivers on the Android main thread. The second replaces any error with a
 * ResponseThrowable that carries a user-facing message, chosen by the error's type in
 * handleException(). Because the transformers are raw, they can be composed into a stream of any
 * element type.
 */
package com.bravira.express.lib_common.utils;

import android.net.ParseException;

import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 返回原始类型（非泛型）的 Transformer，调用处的订阅者类型不受上游类型约束
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RxUtils {

    /**
     * io 线程订阅，主线程观察
     */
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // subscribeOn moves the upstream work to io threads, and observeOn makes the
                // downstream callbacks, such as UI updates, run on the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 把所有错误转为带提示文字的 ResponseThrowable
     */
    public static ObservableTransformer exceptionTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Throwable throwable) {
                        // The stream still ends in an error, but the mapped one, so subscribers
                        // only ever see a ResponseThrowable.
                        return Observable.error(handleException(throwable));
                    }
                });
            }
        };
    }

    // The checks run in order and the first match wins. An existing ResponseThrowable passes
    // through unchanged, so applying the transformer twice does not wrap it again. For example,
    // HTTP 404 gives the network-error text ending in "(404)", a socket timeout gives the timeout
    // text, and anything unmatched gives the unknown-error text.
    private static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof HttpException) {
            return new ResponseThrowable(e, "网络错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, "连接服务器失败，请检查网络");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, "连接超时，请稍后重试");
        }
        // All JSON and parse failures share one server-data message; the ParseException here is
        // android.net's, not java.text's.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException || e instanceof ParseException) {
            return new ResponseThrowable(e, "服务器数据异常");
        }
        return new ResponseThrowable(e, "未知错误");
    }
}
