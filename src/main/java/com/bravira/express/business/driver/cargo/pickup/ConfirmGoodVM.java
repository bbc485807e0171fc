/*
 * Holds the two requests of the pickup confirmation screen and publishes their results as
 * LiveData. queryPickupDetails posts the cargo detail to observeCargoDetails and sets the shared
 * layout status. confirmOrder checks the photo, volume and count locally and then uploads the
 * photo. It turns the upload's urlId into a one-element JSON array string and sends the confirm
 * request only if the upload succeeded, posting the outcome to observeConfirm while a progress
 * dialog is shown.
 */
package com.bravira.express.business.driver.cargo.pickup;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.common.repository.CommonRepository;
import com.bravira.express.business.driver.cargo.repository.CargoDetailEntity;
import com.bravira.express.business.driver.cargo.repository.CargoRepository;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmGoodVM extends RefreshViewModel {
    /**
     * Package-private so the activity in this package can observe it directly; true after a
     * successful confirm response, false after a failed one, untouched on error.
     */
    MutableLiveData<Boolean> observeConfirm = new MutableLiveData<>();
    /**
     * Receives the detail only on a successful response; failures change the layout status alone.
     */
    MutableLiveData<CargoDetailEntity> observeCargoDetails = new MutableLiveData<>();


    public ConfirmGoodVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Every parameter except the image path goes to CargoRepository.confirmOrder unchanged; the
     * image path is replaced by the uploaded image's urlId.
     */
    public void confirmOrder(String goodsId, String bgoodsId, String specs, String takeGoodsNote, String bpackId, String goodsVolume, String goodsCount, final int unitTypeStatus, final String imagePath) {
        // The upload's first argument is this time as a decimal string, taken before validation.
        long timeMillis = System.currentTimeMillis();
        // Checks run in the order photo, volume, count; the first failure shows its toast and
        // returns before any request or dialog.
        if (imagePath == null) {
            ToastUtils.showShort("上传货物照片");
            return;
        }
        if (TextUtils.isEmpty(goodsVolume)) {
            ToastUtils.showShort("请输入体积");
            return;
        }
        if (TextUtils.isEmpty(goodsCount)) {
            ToastUtils.showShort("请输入获取数量");
            return;
        }
        // The confirm request is chained inside flatMap, so it is sent only after the upload
        // responds.
        CommonRepository.uploadImage("" + timeMillis, imagePath)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog opens on subscribe and is dismissed in onComplete or onError. The
                        // disposable is registered so the chain is tracked with the VM's other
                        // subscriptions.
                        ConfirmGoodVM.this.showDialog();
                        ConfirmGoodVM.this.addSubscribe(disposable);
                    }
                })
                .flatMap(new Function<BaseResponseEntity<Object>, ObservableSource<BaseResponseEntity<Object>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<Object>> apply(BaseResponseEntity<Object> response) throws Exception {
                        // An unsuccessful upload becomes an error, which skips the confirm request
                        // and ends in onError with the dialog dismissed.
                        if (response.isSuccess()) {
                            Gson gson = new Gson();
                            String urlId = "";
                            try {
                                // The result is untyped, so Gson writes it back to JSON text for
                                // JSONObject to read; a missing or unreadable urlId is caught and
                                // leaves urlId as an empty string.
                                JSONObject jsonObject = new JSONObject((gson.toJson(response.getResult())));
                                urlId = jsonObject.getString("urlId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // For urlId abc this builds ["abc"]; no escaping is applied, and an
                            // empty urlId still produces [""] and the confirm is still sent.
                            String images = "[" + "\"" + urlId + "\"" + "]";
                            return CargoRepository.confirmOrder(goodsId, images, bgoodsId, specs, takeGoodsNote, bpackId, goodsVolume, goodsCount, unitTypeStatus);
                        } else {
                            return Observable.error(new Throwable("上传图片失败"));
                        }

                    }
                })
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    public void onNext(BaseResponseEntity<Object> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            // LiveData.setValue must be called on the main thread.
                            ConfirmGoodVM.this.observeConfirm.setValue(true);
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        } else {
                            ConfirmGoodVM.this.observeConfirm.setValue(false);
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        // The message is shown when it has any non-blank text; a message made only
                        // of spaces falls back to the target field.
                        ToastUtils.showShort(response.getMessage().trim().length() != 0 ? response.getMessage() : response.getTarget());
                    }

                    @Override
                    protected void onError(ResponseThrowable e) {
                        // onComplete never follows an error in RxJava, so the dialog has to be
                        // dismissed here as well.
                        ConfirmGoodVM.this.dismissDialog();
                        ToastUtils.showShort(e.message);
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ConfirmGoodVM.this.dismissDialog();

                    }
                })
        ;


    }


    /**
     * Unlike confirmOrder, no dialog is shown; progress appears only through the status layout.
     */
    public void queryPickupDetails(String orderId) {
        CargoRepository.queryPickupDetails(orderId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ConfirmGoodVM.this.addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<CargoDetailEntity>>() {
                    @Override
                    public void onNext(BaseResponseEntity<CargoDetailEntity> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            // Layout status is set to normal before the detail is posted, so the
                            // form is visible when the observer fills it.
                            observeCargoDetails.setValue(response.getResult());
                        } else {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable e) {
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                })
        ;
    }
}
