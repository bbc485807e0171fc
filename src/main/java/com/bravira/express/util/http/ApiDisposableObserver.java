/*
 * An RxJava DisposableObserver base for API calls, in which onNext and onComplete do nothing.
 * Errors are printed. A ResponseThrowable can also show its message as a toast, and is then handed
 * to an overridable onError hook.
 */
package com.bravira.express.util.http;

import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

public abstract class ApiDisposableObserver<T> extends DisposableObserver<T> {


    /**
     * 是否当错误的时候是否自动显示Toast ，默认false，为true时会提示服务端返回来的错误 等
     */
    private boolean isShowToast;

    /**
     * This constructor leaves isShowToast false, so errors never show a toast.
     */
    public ApiDisposableObserver() {
        super();
    }

    public ApiDisposableObserver(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }


    @Override
    public void onNext(T o) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ResponseThrowable) {
            ResponseThrowable responseThrowable = (ResponseThrowable) e;
            if (isShowToast) {
                ToastUtils.showShort(responseThrowable.message);
            }
            onError((ResponseThrowable) e);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Subclasses override this to handle server errors; by default it does nothing.
     */
    protected void onError(ResponseThrowable responseThrowable) {

    }

    /**
     * Holds the code string "401" as a constant.
     */
    static final class CodeRule {
        static final String CODE_401 = "401";

    }
}
