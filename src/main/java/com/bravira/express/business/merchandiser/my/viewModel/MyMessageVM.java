/*
 * Backs the message screen. It loads messages page by page into observeMessage, marks one message
 * read, and loads the system notice and the banner list. Paging follows the same currentPage
 * scheme as the address book: a refresh resets to page 1, a non-empty page advances it, and page 1
 * decides the layout state while later pages only signal load-more. Each non-empty page also
 * stores the server's unread count under the readMsg preference key.
 */
package com.bravira.express.business.merchandiser.my.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;
import com.bravira.express.business.driver.index.repository.BroadcastRepository;
import com.bravira.express.business.driver.index.repository.SystemNotifyEntity;
import com.bravira.express.business.merchandiser.index.repository.MerBannerEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.Prefs;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.lib_common.utils.Utils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MyMessageVM extends RefreshViewModel {
    /**
     * Each emission is one page of message rows, at most 10 items.
     */
    public MutableLiveData<List<MyMessageEntity.PageResponse.DataBean>> observeMessage = new MutableLiveData<>();
    /**
     * Receives the system notice text. Nothing is emitted when the result is absent, the response
     * is unsuccessful or the request fails.
     */
    public MutableLiveData<String> mldNotifice = new MutableLiveData<>();
    /**
     * Set to true once the server confirms a message was read.
     */
    public MutableLiveData<Boolean> readMsg = new MutableLiveData<>();
    public MutableLiveData<List<MerBannerEntity>> bannerData = new MutableLiveData<>();

    public MyMessageVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Pages hold 10 messages each; a refresh resets to page 1 before the request is built.
     */
    public synchronized void getMessage(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }
        MyRepository.getMyMessage(currentPage, 10)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<MyMessageEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                        } else {
                            refreshObservable.finishLoadMore.setValue(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponseEntity<MyMessageEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            MyMessageEntity result = entity.getResult();
                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                            // An empty first page shows the empty layout. An empty later page on a
                            // load-more ends with false.
                            if (result == null || result.getPageResponse().getData().size() == 0) {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                    // The stored "readMsg" count is reset to 0 when the first page
                                    // holds no messages.
                                    Prefs.with(Utils.getContext()).writeInt("readMsg", 0);
                                } else {
                                    if (!isRefresh) {
                                        refreshObservable.finishLoadMore.setValue(false);
                                    }
                                }
                            } else {
                                List<MyMessageEntity.PageResponse.DataBean> getMessageList = result.getPageResponse().getData();
                                // The stored count is overwritten by each non-empty page. For
                                // example, page 1 reporting 5 unread and then page 2 reporting 3
                                // leaves readMsg at 3.
                                Prefs.with(Utils.getContext()).writeInt("readMsg", result.getUnreadMessage());

                                //加载第一页
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }
                                if (!isRefresh) {
                                    refreshObservable.finishLoadMore.setValue(true);
                                }
                                observeMessage.setValue(getMessageList);
                                // Advanced only after a non-empty page, so an empty or failed load
                                // retries the same page.
                                currentPage++;
                            }

                        } else {
                            // Unlike the address book, an unsuccessful response on page 1 shows
                            // the error layout and stops the refresh indicator, the same as
                            // onError.
                            if (currentPage == 1) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                if (isRefresh) {
                                    refreshObservable.finishRefreshing.setValue(true);
                                }
                            } else {
                                refreshObservable.finishLoadMore.setValue(false);
                            }
                        }
                    }
                });
    }


    /**
     * Only success sets readMsg. An error or an unsuccessful response shows a toast and then calls
     * finish().
     */
    public synchronized void readMessage(String id) {
        MyRepository.readMyMessage(id)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            readMsg.setValue(true);
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                            finish();
                        }
                    }
                });
    }

    /**
     * The notice is published only for a successful response with a non-null result. The raw
     * Consumer cast lets a ResponseThrowable consumer be passed as the error handler.
     */
    public void getSysNotify() {
        // Wrapped in addSubscribe, like showBanner, so this disposable is kept with the view
        // model's subscriptions.
        addSubscribe(BroadcastRepository
                .querySysNotifice()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponseEntity<SystemNotifyEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<SystemNotifyEntity> entity) {
                        if (entity.isSuccess()) {
                            SystemNotifyEntity result = entity.getResult();
                            if (result != null) {
                                mldNotifice.setValue(result.getContent());
                            }
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    // Errors are dropped here, so mldNotifice keeps its last value.
                    @Override
                    public void accept(ResponseThrowable responseThrowable) {
                    }
                }));
    }

    /**
     * subscribeWith returns the observer itself, which is cast to Disposable so addSubscribe can
     * hold it. Banners are published only when the list is non-null and non-empty, so an empty
     * reply keeps any banners already set.
     */
    public synchronized void showBanner() {
        addSubscribe((Disposable) MyRepository.showBanner()
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribeWith(new ApiDisposableObserver<BaseResponseEntity<List<MerBannerEntity>>>() {
                    @Override
                    public void onNext(BaseResponseEntity<List<MerBannerEntity>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess() && entity.getResult() != null && entity.getResult().size() > 0) {
                            bannerData.setValue(entity.getResult());
                        }
                    }

                    // Failures are ignored, and bannerData keeps its last value.
                    @Override
                    protected void onError(ResponseThrowable throwable) {

                    }
                }));
    }
}
