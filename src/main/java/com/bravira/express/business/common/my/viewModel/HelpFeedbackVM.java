/*
 * Submits user feedback with optional pictures. Each picture path is uploaded through
 * CommonRepository.uploadImage, and the uploads are merged into one stream. The "urlId" of each
 * successful upload is collected into a shared list. When every upload has finished, the text and
 * those ids are posted as a JSON array string through MyRepository.commitSuggest. A successful
 * post sets feedBack to true. A loading dialog opens when the upload stream subscribes and is
 * dismissed on upload error, upload completion and commit completion.
 */
package com.bravira.express.business.common.my.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.CommonRepository;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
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

public class HelpFeedbackVM extends BaseViewModel {
    public MutableLiveData<Boolean> feedBack = new MutableLiveData<>();

    public HelpFeedbackVM(@NonNull Application application) {
        super(application);
    }

    public void commitSuggest(final String content, List<String> filePath) {
        // Only an exactly empty string is rejected, so whitespace-only text passes on to the
        // upload step.
        if (content.length()==0) {
            ToastUtils.showShort("反馈内容不能为空");
            return;
        }
        // When filePath is null, nothing is uploaded or submitted. An empty list still reaches
        // onComplete at once and submits the text with "[]".
        if (filePath != null) {
            // Shared by the upload callbacks and read once in onComplete. Because merge
            // interleaves results, ids are stored in arrival order, not in the order of filePath.
            final ArrayList<String> picIds = new ArrayList<>();
            ArrayList<Observable<BaseResponseEntity<String>>> entityList = new ArrayList<>();

            for (String str : filePath) {
                // The upload name is the current millisecond count as a string, so several paths
                // in one fast loop can get the same value.
                entityList.add(CommonRepository.uploadImage(System.currentTimeMillis() + "", str));
            }
            // merge subscribes to all uploads together, and an error from any one ends the whole
            // stream, so onComplete and the commit never run.
            Observable.merge(entityList)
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
                    // Responses with a failed status are skipped without a message, so that
                    // picture is simply left out of the submitted ids.
                    if (entity.isSuccess()) {
                        Gson gson = new Gson();
                        try {
                            // The result is re-serialized with Gson and parsed with org.json to
                            // read "urlId". A missing key throws JSONException, which is caught,
                            // so that picture is dropped too.
                            JSONObject jsonObject = new JSONObject(gson.toJson(entity.getResult()));
                            String picId = jsonObject.getString("urlId");
                            picIds.add(picId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onError(ResponseThrowable e) {
                    // Upload failure only shows the error and closes the dialog, and no feedback
                    // is posted.
                    ToastUtils.showShort(e.message);
                    dismissDialog();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    dismissDialog();
                    // For example, collected ids "11" and "12" become the string ["11","12"].
                    JSONArray jsonArr = new JSONArray();
                    for (String picId : picIds) {
                        jsonArr.put(picId);
                    }
                    MyRepository.commitSuggest(content, jsonArr.toString())
                            .compose(RxUtils.schedulersTransformer())
                            .compose(RxUtils.exceptionTransformer())
                            .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                                @Override
                                public void onNext(BaseResponseEntity<Object> entity) {
                                    super.onNext(entity);
                                    if (entity.isSuccess()) {
                                        feedBack.setValue(true);
                                    }
                                    // The server message is shown whether or not the status was
                                    // success.
                                    ToastUtils.showShort(entity.getMessage());
                                }

                                @Override
                                protected void onError(ResponseThrowable e) {
                                    ToastUtils.showShort(e.getMessage());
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
}
