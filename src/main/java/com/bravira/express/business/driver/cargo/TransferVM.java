/*
 * Drives the driver's transfer and arrival-confirmation screens: it loads transfer details,
 * submits a shunt confirmation, and confirms arrival at the carrier after uploading photos.
 * Requests go through CargoRepository or CommonRepository with the RxUtils scheduler and exception
 * transformers. Outcomes are posted to public LiveData fields for the screen to observe.
 * comfirmArriveCarrier1 works in two stages: every photo upload must finish before the
 * confirmation request is sent with the collected image ids.
 */
package com.bravira.express.business.driver.cargo;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.common.repository.CommonRepository;
import com.bravira.express.business.driver.cargo.repository.CargoRepository;
import com.bravira.express.business.driver.cargo.repository.TransferEntity;
import com.bravira.express.business.merchandiser.driver.repository.ConfirmTransferEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferVM extends RefreshViewModel {


    /**
     * Result of comfirmArriveCarrier1: true when the server accepts the arrival confirmation, and
     * false when it answers with a failure.
     */
    public MutableLiveData<Boolean> observeConfirm1 = new MutableLiveData<>();
    /**
     * Result of confirmShunt: true on success, and false when the server rejects the request.
     */
    public MutableLiveData<Boolean> isConfirmShunt = new MutableLiveData<>();

    /**
     * Parses JSON into whatever type the caller asks for. The cast to T is unchecked, so a
     * mismatched Type only fails at the point where the result is used.
     */
    public <T> T fromToJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }


    public MutableLiveData<TransferEntity> observerTransfer = new MutableLiveData<>();
    public MutableLiveData<ConfirmTransferEntity> confirmTransferEntityMutableLiveData = new MutableLiveData<>();


    public TransferVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts whatever result the response carries to observerTransfer, whether or not isSuccess
     * holds.
     */
    public void queryTransferDetail(String orderId, String orderNuNber) {
        showDialog();
        CargoRepository.queryTransferDetail(orderId, orderNuNber)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<TransferEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<TransferEntity> entity) {
                        dismissDialog();
                        super.onNext(entity);
                        observerTransfer.setValue(entity.getResult());
                    }
                });
    }


    /**
     * Unlike queryTransferDetail, this updates confirmTransferEntityMutableLiveData only on a
     * successful response; a failed one leaves the previous value in place.
     */
    public void queryInputTransferDetail(String orderId, String orderNuNber) {
        showDialog();
        CargoRepository.queryInputTransferDetail(orderId, orderNuNber)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<ConfirmTransferEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<ConfirmTransferEntity> entity) {
                        dismissDialog();
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            confirmTransferEntityMutableLiveData.setValue(entity.getResult());
                        }

                    }
                });

    }

    /**
     * Passes every field of the shunt form unchanged to the repository. The boolean posted to
     * isConfirmShunt tells the screen whether the request succeeded, and a rejection also shows
     * the response's target text in a toast.
     */
    public void confirmShunt(String orderId, String gobackMessageId, String description, String limitation, String rank, String weight, String pieceNum, String lHeight, String nowHeight, String percent, String accordTo, String totalScene, String totalDazzle, String totalLand, String totalUnlimited, String income) {

        CargoRepository.confirmShunt(orderId, gobackMessageId, description, limitation, rank, weight, pieceNum, lHeight, nowHeight, percent, accordTo, totalScene, totalDazzle, totalLand, totalUnlimited, income)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        dismissDialog();
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            isConfirmShunt.setValue(true);
                        } else {
                            isConfirmShunt.setValue(false);
                            ToastUtils.showShort(entity.getTarget());
                        }
                    }
                });
    }


    //先上传图片，再提交确认
    public void comfirmArriveCarrier1(String orderId, String totalWeight, String totalPiece, String totalTorr, String totalGui, String allFree, String goodId, String agreementType, List<String> contentList, String totalVolume, String taxes) {
        // A null list stops before any upload and shows a prompt toast. An empty list instead goes
        // straight to onComplete with no ids and shows the same prompt there.
        if (contentList == null) {
            ToastUtils.showShort("上传照片");
            return;
        }
        // Collects the urlId of each successful upload; onNext fills it and onComplete reads it.
        List<String> list = new ArrayList<>();
        final List<Observable<BaseResponseEntity<Object>>> listObser = new ArrayList<>();
        //上传多个图片路径
        for (String path : contentList) {
            // Each path becomes its own upload observable, named by the current time in
            // milliseconds.
            listObser.add(CommonRepository.uploadImage("" + System.currentTimeMillis(), path));
        }
        // merge emits upload responses as they arrive, so the ids in list follow completion order
        // rather than contentList order. If any upload errors, merge terminates, onComplete never
        // runs, and no confirmation is sent.
        Observable.merge(listObser)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {

            @Override
            public void onNext(BaseResponseEntity<Object> entity) {

                super.onNext(entity);
                String id;
                if (entity.isSuccess()) {
                    Gson gson = new Gson();
                    Object result = entity.getResult();
                    String s1 = gson.toJson(result);
                    try {
                        JSONObject jsonObject = new JSONObject(s1);
                        // A successful response without urlId throws here. The exception is only
                        // logged, and that photo is left out of the id list.
                        id = jsonObject.getString("urlId");
                        list.add(id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
                String listString;
                if (list.isEmpty()) {
                    ToastUtils.showShort("上传照片");
                    return;
                }
                // Builds the JSON array text by hand from the collected ids; for ids a and b it
                // yields ["a","b"]. With three or more ids, the last branch joins only the first
                // three.
                if (list.size() == 1)
                    listString = "[\""+list.get(0)+"\""+"]";
                else if(list.size()==2){
                    listString = "[\""+list.get(0)+"\""+",\""+list.get(1)+"\""+"]";
                }else {
                    listString = "[\""+list.get(0)+"\""+",\""+list.get(1)+"\""+",\""+list.get(2)+"\""+"]";
                }

                // Second stage: the confirmation is sent from inside onComplete, so it starts only
                // after every upload has finished.
                CargoRepository.comfirmArriveCarrier(orderId, totalWeight, totalPiece, totalTorr, totalGui, allFree, goodId, agreementType, listString, totalVolume, taxes)
                        .compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.exceptionTransformer())
                        .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                            @Override
                            public void onNext(BaseResponseEntity<Object> entity) {
                                super.onNext(entity);
                                if (entity.isSuccess()) {
                                    observeConfirm1.setValue(true);
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                } else {
                                    observeConfirm1.setValue(false);
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                }
                                // Prefers the response message and falls back to the target text
                                // when the message is blank, so a toast appears for both success
                                // and failure.
                                String message1 = entity.getMessage();
                                String message;
                                if (message1.trim().length() != 0)
                                    message = entity.getMessage();
                                else
                                    message = entity.getTarget();
                                ToastUtils.showShort(message);
                            }

                            @Override
                            protected void onError(ResponseThrowable throwable) {
                                ToastUtils.showShort(throwable.message);
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                dismissDialog();
                            }
                        });
            }
        });


    }


}
