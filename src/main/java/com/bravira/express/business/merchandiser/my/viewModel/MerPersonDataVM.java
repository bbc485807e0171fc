/*
 * Drives the merchant's personal-data screen. getInfo loads the profile into observeInfo and
 * switches the refresh layout between normal and error. updatePortrait replaces the avatar with
 * two chained requests: first it uploads the image file and pulls an urlId out of the upload
 * result, then, once that stream completes, it posts the id as the new head image and signals
 * observeUpdatePortrait. The urlId field carries the id from the upload's onNext to its
 * onComplete, which is why each upload starts by clearing it.
 */
package com.bravira.express.business.merchandiser.my.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.common.repository.CommonRepository;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.business.common.repository.entity.MerMineDetailEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class MerPersonDataVM extends RefreshViewModel {

    /**
     * Set only on a successful response; failures are shown through the layout status instead.
     */
    public MutableLiveData<MerMineDetailEntity> observeInfo = new MutableLiveData<>();
    /**
     * Set to true only when the head-image update succeeds; this class never sets it to false.
     */
    public MutableLiveData<Boolean> observeUpdatePortrait = new MutableLiveData<>();
    /**
     * Shared between the upload observer's onNext and onComplete. An empty value means no usable
     * id, and it stops the second request.
     */
    private String urlId = "";

    public MerPersonDataVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取商户的个人信息
     */
    public void getInfo() {
        // Errors reach onError as ResponseThrowable via exceptionTransformer. The disposable is
        // handed to addSubscribe, so it is tracked with the view model's other subscriptions.
        MyRepository.getMerInfo()
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<MerMineDetailEntity>>() {

                    @Override
                    public void onNext(BaseResponseEntity<MerMineDetailEntity> entity) {
                        super.onNext(entity);
                        // A response that arrives but reports failure still shows the error
                        // layout, and observeInfo keeps whatever value it had before.
                        if (entity.isSuccess()) {
                            observeInfo.setValue(entity.getResult());
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        } else {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // A transport or mapping failure shows the same error layout as an
                        // unsuccessful response.
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                    }
                });
    }

    public void updatePortrait(String imagePath) {
        // Cleared before every upload, so a failed upload, or one whose result lacks an id, cannot
        // reuse the id from an earlier upload and reapply the old picture.
        urlId = "";
        // The current time in milliseconds, turned into a string, is the first argument, so each
        // upload sends a different value. The dialog shown on subscribe is closed in onError or in
        // onComplete.
        CommonRepository.uploadImage(System.currentTimeMillis() + "", imagePath)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("上传头像中...");
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                               @Override
                               protected void onError(ResponseThrowable throwable) {
                                   ToastUtils.showShort(throwable.message);
                                   dismissDialog();
                               }

                               @Override
                               public void onNext(BaseResponseEntity<Object> entity) {
                                   super.onNext(entity);
                                   if (entity.isSuccess()) {
                                       Gson gson = new Gson();
                                       JSONObject jsonObject = null;
                                       try {
                                           // The result is untyped, so it is serialised back to
                                           // JSON text with Gson and read with org.json. For
                                           // example, a result map holding urlId "a1" leaves urlId
                                           // = "a1" for onComplete.
                                           jsonObject = new JSONObject(gson.toJson(entity.getResult()));
                                           urlId = jsonObject.getString("urlId");
                                       } catch (JSONException e) {
                                           // A null result or a result without the urlId key
                                           // throws here and leaves urlId empty, so onComplete
                                           // skips the head-image update.
                                           e.printStackTrace();
                                       }

                                   } else {
                                       ToastUtils.showShort(entity.getMessage());
                                   }
                               }

                               @Override
                               public void onComplete() {
                                   // Under the Rx contract this is not reached when the upload
                                   // ends in onError, so the follow-up request runs only after an
                                   // upload stream that completed.
                                   super.onComplete();
                                   dismissDialog();
                                   // An empty id means the upload reported failure or its result
                                   // carried no urlId; the dialog is already closed and the head
                                   // image is left as it was.
                                   if (TextUtils.isEmpty(urlId)) {
                                       return;
                                   }
                                   // The second request shows no dialog, because its doOnSubscribe
                                   // does nothing. It posts only the id returned by the upload,
                                   // not the local path.
                                   MyRepository.updateHeadImage(urlId)
                                           .compose(RxUtils.schedulersTransformer())
                                           .compose(RxUtils.exceptionTransformer())
                                           .doOnSubscribe(new Consumer<Disposable>() {
                                               @Override
                                               public void accept(Disposable disposable) throws Exception {
                                               }
                                           })
                                           .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                                               @Override
                                               protected void onError(ResponseThrowable throwable) {
                                                   // Only a toast is shown on failure;
                                                   // observeUpdatePortrait is not changed.
                                                   ToastUtils.showShort(throwable.getMessage());
                                               }

                                               @Override
                                               public void onNext(BaseResponseEntity<Object> entity) {
                                                   super.onNext(entity);
                                                   if (entity.isSuccess()) {
                                                       // The server's message is shown as a toast whether
                                                       // or not the update succeeded.
                                                       observeUpdatePortrait.setValue(true);
                                                   }
                                                   ToastUtils.showShort(entity.getMessage());
                                               }

                                               @Override
                                               public void onComplete() {
                                                   super.onComplete();
                                               }
                                           });
                               }
                           }
                );


    }
}
