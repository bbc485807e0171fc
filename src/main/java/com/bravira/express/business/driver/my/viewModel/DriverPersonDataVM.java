/*
 * Loads the driver's profile and replaces the profile picture, using the common-package
 * MyRepository rather than the carrier one. getInfo is a single read that switches the inherited
 * layout status between normal and error. updatePortrait chains two requests: it uploads the image
 * first, then sends the id taken from that upload's result as the new head image. One dialog
 * covers both steps, and one observer handles the outcome.
 */
package com.bravira.express.business.driver.my.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.common.repository.CommonRepository;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.business.common.repository.entity.DriverMineDetailEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class DriverPersonDataVM extends RefreshViewModel {

    /**
     * Set only from a successful profile response.
     */
    public MediatorLiveData<DriverMineDetailEntity> observeInfo = new MediatorLiveData<>();
    /**
     * Set to true after the head-image update succeeds; nothing here ever sets it to false.
     */
    public MediatorLiveData<Boolean> observeUpdatePortrait = new MediatorLiveData<>();

    public DriverPersonDataVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取司机资料信息
     */
    public void getInfo() {
        // No dialog is shown. The layout status alone reports the outcome, and a non-success
        // response is handled the same as a network error.
        MyRepository.getDriverInfo()
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<DriverMineDetailEntity>>() {
                    @Override
                    public void onNext(BaseResponseEntity<DriverMineDetailEntity> driverMineDetailEntityBaseResponseEntity) {
                        super.onNext(driverMineDetailEntityBaseResponseEntity);
                        if (driverMineDetailEntityBaseResponseEntity.isSuccess()) {
                            observeInfo.setValue(driverMineDetailEntityBaseResponseEntity.getResult());
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        } else {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // 数据加载失败
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                    }
                });
    }

    /**
     * 更换头像
     *
     * @param files
     */
    public void updatePortrait(String files) {
        // The current time in milliseconds, as a string, is passed as the first upload argument.
        CommonRepository.uploadImage("" + System.currentTimeMillis(), files)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                        showDialog();
                    }
                })
                .flatMap(new Function<BaseResponseEntity<Object>, ObservableSource<BaseResponseEntity<Object>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<Object>> apply(
                            BaseResponseEntity<Object> fileUploadEntityBaseResponseEntity) throws Exception {
                        // 图片上传成功，更换头像
                        if (fileUploadEntityBaseResponseEntity.isSuccess()) {
                            // The upload result is typed Object, so Gson writes it back to JSON
                            // and it is parsed as a JSONObject to read urlId. optString does not
                            // throw if urlId is absent, and the value goes to updateHeadImage
                            // without a check.
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(fileUploadEntityBaseResponseEntity.getResult());
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String urlId = jsonObject.optString("urlId");
                            return MyRepository.updateHeadImage(urlId);
                        }
                        return null;
                    }
                })
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    // Both transformers are applied after flatMap, so an error from either the
                    // upload or the head-image request arrives here as a ResponseThrowable, and
                    // the dialog is closed.
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<Object> objectBaseResponseEntity) {
                        super.onNext(objectBaseResponseEntity);
                        // The server message is shown whether or not the update succeeded, and the
                        // dialog closes here because both outcomes end in onNext.
                        if (objectBaseResponseEntity.isSuccess()) {
                            observeUpdatePortrait.setValue(true);
                        }
                        ToastUtils.showShort(objectBaseResponseEntity.getMessage());
                        dismissDialog();
                    }
                });
    }

}
