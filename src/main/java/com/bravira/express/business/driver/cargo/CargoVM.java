/*
 * Backs the driver cargo screens: it pages through cargo orders, looks up a contact phone number
 * for an order, and sends the accept-order request. Each call runs a CargoRepository observable
 * through the RxUtils exception and scheduler transformers and registers the disposable with
 * addSubscribe. Results go back through LiveData fields or toasts, and showDialog and
 * dismissDialog bracket each request. Paging state lives in the inherited currentPage and
 * refreshObservable, which queryCargo advances and updates. Phone lookups from both contact
 * methods arrive on the single stream that obserPhone returns.
 */
package com.bravira.express.business.driver.cargo;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.driver.cargo.delivery.CargoEntity;
import com.bravira.express.business.driver.cargo.repository.CargoRepository;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CargoVM extends RefreshViewModel {

    /**
     * Holds only the most recently fetched page of cargo rows, not the accumulated list, so
     * observers must append rows themselves when loading more.
     */
    private MediatorLiveData<List<CargoEntity.DataBean>> mldData = new MediatorLiveData<>();
    /**
     * These are keys for the phone number placed in the ContentValues posted to obserPhone; both
     * contact methods use PHONE_BUSINESS.
     */
    public static final String PHONE_BUSINESS = "phone_business";
    public static final String PHONE_DISPATCHER = "phone_dispatcher";
    private MediatorLiveData<ContentValues> mldContactBusiness = new MediatorLiveData<>();
    //点击接单，接单状态
    public MediatorLiveData<Boolean> observeAcceptOrder = new MediatorLiveData<>();

    public CargoVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches one page of 10 cargo orders matching orderNumber. A refresh restarts at page 1,
     * while a load-more asks for currentPage, which each non-empty result increments. Example: a
     * refresh returns 10 rows, so they are posted, the layout goes to normal and currentPage
     * becomes 2. The next load-more then requests page 2, and if that page is empty,
     * finishLoadMore receives false.
     */
    public void queryCargo(boolean isRefresh, String orderNumber) {

        // The dialog opens before the request is built, and both onError and onNext close it.
        showDialog();
        if (isRefresh)
            currentPage = 1;
        CargoRepository.queryCargo(orderNumber, currentPage, 10)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<CargoEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        // Only a failure on the first page swaps the whole layout to the error
                        // state. A failure on a later page just signals finishLoadMore, and since
                        // currentPage is unchanged, a retry asks for the same page again.
                        if (currentPage == 1)
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else
                            refreshObservable.finishLoadMore.setValue(true);

                    }

                    @Override
                    public void onNext(BaseResponseEntity<CargoEntity> entity) {
                        super.onNext(entity);
                        dismissDialog();
                        if (entity.isSuccess()) {
                            CargoEntity result = entity.getResult();
                            if (isRefresh)
                                refreshObservable.finishRefreshing.setValue(true);
                            // An empty first page shows the empty layout, while an empty later
                            // page reports finishLoadMore(false). currentPage stays where it is in
                            // both cases.
                            if (result == null || result.getData().size() == 0) {
                                if (currentPage == 1)
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }

                                if (!isRefresh)
                                    refreshObservable.finishLoadMore.setValue(true);

                                mldData.setValue(result.getData());
                                // Advancing only after a non-empty page makes the next load-more
                                // ask for the following page.
                                currentPage++;
                            }
                        }
                    }
                });

    }


    public MediatorLiveData<List<CargoEntity.DataBean>> getMldData() {
        return mldData;
    }

    /**
     * Asks the server for the contact phone number of orderId. On success the number is posted to
     * obserPhone as PHONE_BUSINESS inside a ContentValues; on any failure a toast is shown
     * instead. The dialog opens when the request is subscribed and closes in onError or
     * onComplete.
     */
    public void contactBusiness(String orderId) {
        CargoRepository.contactBusiness(orderId)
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
                        if (entity.isSuccess()) {
                            Object result = entity.getResult();
                            // The result arrives untyped, so it is serialised back to JSON text,
                            // which lets JSONObject read the phone field by key.
                            Gson gson = new Gson();
                            String s = gson.toJson(result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                // getString throws when "phone" is missing. The exception is logged
                                // and the "not found" toast is shown.
                                String phone = jsonObject.getString("phone");
                                if (phone == null)
                                    ToastUtils.showShort("未查到电话");
                                else {
                                    ContentValues values = new ContentValues();
                                    values.put(PHONE_BUSINESS, phone);
                                    mldContactBusiness.setValue(values);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("未查到电话");
                            }
                        } else
                            ToastUtils.showShort(entity.getMessage());

                    }


                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * Follows the same flow as contactBusiness but for the dispatcher's phone number, which is
     * likewise posted to the obserPhone stream under the PHONE_BUSINESS key.
     */
    public void contactDispatcher(String orderId) {
        CargoRepository.contactDispatcher(orderId)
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
                        if (entity.isSuccess()) {
                            Object result = entity.getResult();
                            Gson gson = new Gson();
                            String s = gson.toJson(result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                // optString returns an empty string for a missing key, so the
                                // blank check also covers a response that has no phone field.
                                String phone = jsonObject.optString("phone");
                                if (phone == null || phone.trim().length() == 0)
                                    ToastUtils.showShort("未查找到电话");
                                else {
                                    ContentValues values = new ContentValues();
                                    values.put(PHONE_BUSINESS, phone);
                                    mldContactBusiness.setValue(values);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("未查到电话");
                            }
                        } else
                            ToastUtils.showShort(entity.getMessage());
                    }


                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * Sends the accept request for orderId. On success it posts true to observeAcceptOrder;
     * otherwise it shows the response's target text in a toast.
     */
    public void confirmAcceptOrder(String orderId) {
        CargoRepository.confirmAcceptOrder(orderId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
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
                            observeAcceptOrder.setValue(true);
                        } else {
                            ToastUtils.showShort(entity.getTarget());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });

    }

    /**
     * Issues the same CargoRepository.confirmAcceptOrder request as confirmAcceptOrder and reports
     * through the same observeAcceptOrder stream, so observers cannot tell the two calls apart.
     */
    public void getGoods(String orderId) {
        CargoRepository.confirmAcceptOrder(orderId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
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
                            observeAcceptOrder.setValue(true);
                        } else {
                            ToastUtils.showShort(entity.getTarget());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });

    }

    /**
     * This stream is fed by both contactBusiness and contactDispatcher.
     */
    public MediatorLiveData<ContentValues> obserPhone() {
        return mldContactBusiness;
    }
}
