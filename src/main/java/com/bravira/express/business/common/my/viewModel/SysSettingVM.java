package com.bravira.express.business.common.my.viewModel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.CacheManager;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Backs a settings screen. It reports the cache size, clears the cache inside an Rx stream and
 * logs out through MyRepository. Results are published through observeCache and observeLogout.
 * Both operations show a progress dialog when they subscribe and close it when they end.
 */
public class SysSettingVM extends BaseViewModel {
    public MutableLiveData<Boolean> observeCache = new MutableLiveData<>();
    public MutableLiveData<Boolean> observeLogout = new MutableLiveData<>();

    public SysSettingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The annotation silences lint's unused-result warning for the Disposable that subscribe
     * returns and this method drops.
     */
    @SuppressLint("CheckResult")
    public void clearCache() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                // The clear runs inside the Observable body, so it executes on whatever scheduler
                // RxUtils.schedulersTransformer assigns, not at the call site.
                boolean isSuccess = CacheManager.clearAllCache(getApplication());
                e.onNext(isSuccess);
                e.onComplete();
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog("清除缓存中...");
            }
        }).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // true or false mirrors CacheManager's result, and the toast text follows
                        // the same flag.
                        observeCache.setValue(aBoolean);
                        ToastUtils.showShort(aBoolean ? "清除成功" : "清除失败");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An exception reports false and closes the dialog without a toast. The
                        // dialog is closed here because the completion action does not run after
                        // an error.
                        observeCache.setValue(false);
                        dismissDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Success closes the dialog only here, after onNext has already published
                        // the result.
                        dismissDialog();
                    }
                });

    }

    public void logout() {
        // schedulersTransformer is applied twice in this chain, before and after the dialog hooks.
        MyRepository.logout()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The Disposable is handed to addSubscribe, unlike clearCache's
                        // subscription.
                        addSubscribe(disposable);
                        showDialog("退出登录中...");
                    }
                }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                dismissDialog();
            }
        }).compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        super.onNext(entity);
                        // A response with a failed status shows the server message and publishes
                        // false. Only success publishes true.
                        if (entity.isSuccess()) {
                            ToastUtils.showShort("退出成功");
                            observeLogout.setValue(true);
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                            observeLogout.setValue(false);
                        }

                    }

                    @Override
                    protected void onError(ResponseThrowable e) {
                        ToastUtils.showShort(e.message);
                        // Transport or parsing errors arrive here already converted to
                        // ResponseThrowable, and they also publish false.
                        observeLogout.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Runs synchronously on the calling thread. Any exception from CacheManager is printed and
     * replaced by "0KB", so the caller always gets a string.
     */
    public String getTotalCacheSize() {
        String totalCacheSize = "";
        try {
            totalCacheSize = CacheManager.getTotalCacheSize(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            totalCacheSize = "0KB";
        }
        return totalCacheSize;
    }
}
