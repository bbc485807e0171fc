/*
 * Loads a driver's order detail and looks up phone numbers for the dispatcher or the cargo owner,
 * publishing the results through LiveData for an order-detail screen. There are two detail
 * requests, and both only set layoutStatus to normal or error. getOrderDetail fills observeDetails
 * with a DriverOrderDetailEntity, while getDriverOrderDetail, which also sends a status, fills
 * newObServeDetails with a NewDriverOrderDetail. contactDispatcher and contactBusiness both write
 * into the single observeContactPhone, show a dialog on subscribe, and dismiss it when the request
 * completes or fails. Each call is one request through the shared exception and scheduler
 * transformers.
 */
package com.bravira.express.business.driver.order.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.driver.cargo.repository.CargoRepository;
import com.bravira.express.business.driver.order.repository.OrderRepository;
import com.bravira.express.business.driver.order.repository.entity.DriverOrderDetailEntity;
import com.bravira.express.business.driver.order.repository.entity.NewDriverOrderDetail;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailVM extends RefreshViewModel {
    /**
     * Filled by getOrderDetail, while newObServeDetails below is filled by getDriverOrderDetail,
     * so a screen observes whichever of the two requests it calls.
     */
    public MediatorLiveData<DriverOrderDetailEntity> observeDetails = new MediatorLiveData<>();
    /**
     * Shared by both contact methods, so the value alone does not say whether the number belongs
     * to the dispatcher or the cargo owner. It only ever receives non-blank numbers.
     */
    public MediatorLiveData<String> observeContactPhone = new MediatorLiveData<>();

    public MediatorLiveData<NewDriverOrderDetail> newObServeDetails = new MediatorLiveData<>();

    public OrderDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取司机订单详情
     *
     * @param orderId
     */
    public void getOrderDetail(String orderId) {
        // Unlike the contact methods, this chain has no doOnSubscribe step. The subscription is
        // not passed to addSubscribe, no dialog is shown, and layoutStatus alone reports the
        // outcome.
        OrderRepository.getDriverOrderDetail(orderId)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<DriverOrderDetailEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        super.onError(throwable);
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<DriverOrderDetailEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            // The result is published exactly as returned, with no check for null.
                            observeDetails.setValue(entity.getResult());
                        } else {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                    }
                });
    }


    /**
     * 获取司机订单详情
     *
     * @param orderId
     */
    public void getDriverOrderDetail(String orderId, String status) {
        // Same flow as getOrderDetail, but the repository call also takes status, and the response
        // is a NewDriverOrderDetail published to newObServeDetails.
        OrderRepository.getDriverOrderDetail(orderId, status)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<NewDriverOrderDetail>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        super.onError(throwable);
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<NewDriverOrderDetail> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            newObServeDetails.setValue(entity.getResult());
                        } else {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                    }
                });
    }

    /**
     * 联系调度
     * @param id
     */
    public void contactDispatcher(String id) {
        CargoRepository.contactDispatcher(id)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The request is registered with addSubscribe. The dialog opens on
                        // subscribe and is closed in onComplete or onError.
                        addSubscribe(disposable);
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        if (entity.isSuccess()){
                            // The result arrives as an untyped object, so it is turned back into
                            // JSON with Gson and read with org.json to reach the phone field. A
                            // null result serializes to "null", which JSONObject rejects. That
                            // lands in the catch, which shows the "not found" toast.
                            Object result = entity.getResult();
                            Gson gson = new Gson();
                            String json = gson.toJson(result);
                            try {
                                JSONObject object = new JSONObject(json);
                                // optString yields an empty string when the key is absent, so a
                                // missing phone and a blank one both end in the toast below. For
                                // example, a result of {"phone":"  "} trims to length 0 and shows
                                // the toast.
                                String phone = object.optString("phone");
                                if (phone == null || phone.trim().length() == 0) {
                                    ToastUtils.showShort("未查到电话");
                                } else {
                                    observeContactPhone.setValue(phone);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("未查到电话");
                            }
                        }else {
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // No super call here. The dialog is dismissed in this method because
                        // onComplete does not run after an error.
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * 联系货主
     */
    public void contactBusiness(String id) {
        // Same flow as contactDispatcher but sent to CargoRepository.contactBusiness. The number
        // lands in the same observeContactPhone, and a blank or unreadable result shows the same
        // toast.
        CargoRepository.contactBusiness(id)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        if (entity.isSuccess()){
                            Object result = entity.getResult();
                            Gson gson = new Gson();
                            String json = gson.toJson(result);
                            try {
                                // A result that Gson serializes to anything other than a JSON
                                // object, such as a bare string or an array, makes the JSONObject
                                // constructor throw into the catch below.
                                JSONObject object = new JSONObject(json);
                                String phone = object.optString("phone");
                                if (phone == null || phone.trim().length() == 0) {
                                    com.bravira.express.lib_common.utils.ToastUtils.showShort("未查到电话");
                                } else {
                                    observeContactPhone.setValue(phone);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("未查到电话");
                            }
                        }else {
                            // A failed response shows the server message and publishes no number.
                            // Closing the dialog is left to onComplete.
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }
}
