/*
 * Runs the merchandiser's after-sale requests and publishes their outcomes as LiveData for a
 * screen to observe. Every request follows one chain: the repository Observable passes through the
 * RxUtils scheduler and exception transformers, its Disposable is handed to addSubscribe, and an
 * ApiDisposableObserver turns the response into a LiveData value, a toast or a layout status.
 * getUnderData fills underData, getAfterSaleDetail fills observeRecordDetail, and applyAfterSale
 * and closeAfterSale both post true to applyData. getUnderData, closeAfterSale and applyAfterSale
 * show a progress dialog on subscribe and dismiss it on error or completion; getAfterSaleDetail
 * shows none.
 */
package com.bravira.express.business.merchandiser.order.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.common.repository.CommonRepository;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.driver.order.repository.entity.UndertackerEntity;
import com.bravira.express.business.merchandiser.order.repository.AfterSaleRepository;
import com.bravira.express.business.merchandiser.order.repository.MerOrderRepository;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Field;

public class MerAfterSaleVM extends RefreshViewModel {
    /**
     * Holds the list last received by getUnderData; it is set only when the response reports
     * success.
     */
    public MediatorLiveData<ArrayList<UndertackerEntity>> underData = new MediatorLiveData<>();
    /**
     * Set to true by a successful apply or close, so an observer cannot tell from the value alone
     * which of the two succeeded; nothing here ever sets it to false.
     */
    public MediatorLiveData<Boolean> applyData = new MediatorLiveData<>();

    public MerAfterSaleVM(@NonNull Application application) {
        super(application);
    }
    /**
     * On success the layout is marked normal and the list posted; on an unsuccessful response only
     * the message is toasted and the layout status is left unchanged.
     */
    public void getUnderData(String rId){
        KLog.d("aaa_rId: " + rId);
        AfterSaleRepository.getUndertaker(rId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<ArrayList<UndertackerEntity>>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // In RxJava onError and onComplete are mutually exclusive, so the dialog
                        // is dismissed by exactly one of them.
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();

                    }

                    @Override
                    public void onNext(BaseResponseEntity<ArrayList<UndertackerEntity>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()){
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            underData.setValue(entity.getResult());
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }
    /**
     * Receives the detail only on success; failures show up as LAYOUT_STATUS_ERROR instead of a
     * value.
     */
    public MutableLiveData<AfterSaleDetailEntity> observeRecordDetail = new MutableLiveData<>();

    /**
     * Progress and failure are reported only through refreshObservable.layoutStatus, which becomes
     * ERROR on a request error and on an unsuccessful response alike.
     */
    public void getAfterSaleDetail(@Field("aftersaleId") String aftersaleId) {
        // Fully qualified because the simple name AfterSaleRepository is already imported from the
        // merchandiser package; this call goes to the driver package's repository.
        com.bravira.express.business.driver.order.repository.AfterSaleRepository.getAfterSaleDetail(aftersaleId)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<AfterSaleDetailEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        super.onError(throwable);
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<AfterSaleDetailEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            observeRecordDetail.setValue(entity.getResult());
                        } else {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
    // Uploads the pictures first, then submits the after-sale request with the collected picture ids
    public void applyAfterSale(List<String> mPicList, String orderid, String breasononeid, String breasontwoid,
                               String allerrmoney, String transfermoney, String transfertype, String transfernote,
                               String content, String takerList){
        // mPicList must not be null. With at least one picture the uploads run first and the apply
        // is sent from their onComplete; with none the apply is sent at once.
        if (mPicList.size() > 0) {
            List<String> picIds = new ArrayList<>();
            ArrayList<Observable<BaseResponseEntity<Object>>> objectObservables = new ArrayList<>();
            for (String item : mPicList) {
                // Each upload gets the current time in milliseconds, as text, as its first
                // argument, read while the list is built.
                objectObservables.add(CommonRepository.uploadImage(System.currentTimeMillis() + "", item));
            }
            // merge subscribes to every upload and forwards responses as they arrive, so picIds
            // follows completion order, not the order of mPicList. If any upload fails, merge
            // errors, onError runs and the apply request is never sent.
            Observable.merge(objectObservables)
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
                            super.onNext(entity);

                            if (entity.isSuccess()) {
                                // The result arrives as an untyped Object, so it is turned back
                                // into JSON with Gson and read as a JSONObject to get urlId; a
                                // missing key makes getString throw, the exception is caught and
                                // that picture is left out. An unsuccessful response is skipped
                                // the same way, without a message.
                                Gson dd = new Gson();
                                try {
                                    String urlId = new JSONObject(dd.toJson(entity.getResult())).getString("urlId");
                                    picIds.add(urlId);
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
                            // Runs only after every upload has finished without error; the dialog
                            // is dismissed here, before the apply request starts.
                            super.onComplete();
                            dismissDialog();

                            // The collected ids become a JSON array string, so ids a and b give
                            // ["a","b"]; skipped pictures just make it shorter and the apply is
                            // still sent.
                            JSONArray array = new JSONArray();
                            for (String urlId : picIds) {
                                array.put(urlId);
                            }
                            // This second request runs without a dialog; its outcome shows only as
                            // a toast and, on success, as applyData.
                            MerOrderRepository.applyAfterSale(
                                    orderid,
                                    breasononeid,
                                    breasontwoid,
                                    allerrmoney,
                                    transfermoney,
                                    transfertype,
                                    transfernote,
                                    content,
                                    array.toString(),
                                    takerList
                            )
                                    .compose(RxUtils.schedulersTransformer())
                                    .compose(RxUtils.exceptionTransformer())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            addSubscribe(disposable);
                                        }
                                    })
                                    .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                                        @Override
                                        protected void onError(ResponseThrowable throwable) {
                                            ToastUtils.showShort(throwable.getMessage());
                                        }

                                        @Override
                                        public void onNext(BaseResponseEntity<Object> entity) {
                                            super.onNext(entity);
                                            if (entity.isSuccess()){
                                                applyData.setValue(true);
                                            }
                                            // The server message is toasted whether or not the
                                            // apply succeeded.
                                            ToastUtils.showShort(entity.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                        }
                                    });
                        }
                    });
        } else {
            // Without pictures the picture field is sent as an empty string, not as an empty JSON
            // array.
            MerOrderRepository.applyAfterSale(
                    orderid,
                    breasononeid,
                    breasontwoid,
                    allerrmoney,
                    transfermoney,
                    transfertype,
                    transfernote,
                    content,
                    "",
                    takerList
            )
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            addSubscribe(disposable);
                            showDialog();
                        }
                    })
                    .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                        @Override
                        protected void onError(ResponseThrowable throwable) {
                            ToastUtils.showShort(throwable.getMessage());
                            dismissDialog();
                        }

                        @Override
                        public void onNext(BaseResponseEntity<Object> entity) {
                            super.onNext(entity);
                            if (entity.isSuccess()){
                                applyData.setValue(true);
                            }
                            ToastUtils.showShort(entity.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            dismissDialog();
                        }
                    });
        }
    }
    /**
     * The response is typed as a list of UndertackerEntity, but only its success flag and message
     * are read.
     */
    public void closeAfterSale(String aftersaleId){
        KLog.d("aaa_rId: " + aftersaleId);
           AfterSaleRepository.closeAfterSale(aftersaleId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<ArrayList<UndertackerEntity>>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();

                    }

                    @Override
                    public void onNext(BaseResponseEntity<ArrayList<UndertackerEntity>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()){
                            // Shares applyData with applyAfterSale, so observers react to a
                            // successful close exactly as to a successful apply.
                            applyData.setValue(true);
                        }

                        // The server message is toasted on success and on failure alike.
                        ToastUtils.showShort(entity.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                         dismissDialog();
                    }
                });
    }
}
