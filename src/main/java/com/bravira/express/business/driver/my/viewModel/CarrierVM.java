/*
 * Loads the paged carrier list and the detail of one carrier. Results go out through two LiveData
 * fields, and the inherited refresh state is updated: layout status, refresh finished and
 * load-more finished. findCarriers keeps its place in the inherited currentPage. A refresh resets
 * it to 1 and every non-empty page moves it forward, so a load-more call relies on the page that
 * came before it. Both methods show a progress dialog and close it when the request ends.
 */
package com.bravira.express.business.driver.my.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.driver.my.repository.CarrierDetailEntity;
import com.bravira.express.business.driver.my.repository.CarrierEntity;
import com.bravira.express.business.driver.my.repository.MyRepository;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CarrierVM extends RefreshViewModel {

    /**
     * Receives only the items of the page just loaded, not a running list, so the observer decides
     * whether to replace the list on refresh or append to it on load-more.
     */
    public MutableLiveData<List<CarrierEntity>> observeCarriers = new MutableLiveData<>();
    /**
     * Set only when the detail response reports success.
     */
    public MutableLiveData<CarrierDetailEntity> observeCarrierDetail = new MutableLiveData<>();

    public CarrierVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取承运商列表
     *
     * @param flag  true 刷新  false 加载
     * @param keyword
     * @param desArea
     */
    public synchronized void findCarriers(boolean flag, String keyword, String desArea) {
        // Only a refresh rewinds paging; a load-more reuses whatever currentPage the last
        // non-empty page left behind.
        if (flag) {
            currentPage = 1;
        }
        showDialog();
        // Asks for 10 items from currentPage, which is read when the call is made.
        MyRepository.findCarriers(keyword, desArea,
                currentPage, 10)
                .compose(RxUtils.<BaseResponseEntity<PageEntity<CarrierEntity>>>exceptionTransformer())
                .compose(RxUtils.<BaseResponseEntity<PageEntity<CarrierEntity>>>schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<PageEntity<CarrierEntity>>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        // A failure on page 1 shows the error layout, and ends refreshing only if
                        // this call was a refresh. A failure on a later page reports load-more as
                        // unsuccessful and keeps the current layout.
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                            if (flag) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                        } else {
                            refreshObservable.finishLoadMore.setValue(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponseEntity<PageEntity<CarrierEntity>> baseResponseEntity) {
                        super.onNext(baseResponseEntity);
                        dismissDialog();
                        if (baseResponseEntity.isSuccess()) {
                            PageEntity<CarrierEntity> pageEntity = baseResponseEntity.getResult();
                            if (flag) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                            // An empty first page shows the empty layout, and an empty later page
                            // reports load-more with false. In both cases currentPage stays where
                            // it is. Example: pages 1 and 2 return 10 items each, so currentPage
                            // becomes 3; page 3 returns none, so the next load-more asks for page
                            // 3 again.
                            if (pageEntity == null || pageEntity.getData().size() == 0) {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!flag) {
                                        refreshObservable.finishLoadMore.setValue(false);
                                    }
                                }
                            } else {
                                List<CarrierEntity> mList = pageEntity.getData();
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }
                                if (!flag) {
                                    refreshObservable.finishLoadMore.setValue(true);
                                }
                                observeCarriers.setValue(mList);
                                // Moving forward only after a non-empty page is what lets the next
                                // load-more ask for the following page.
                                currentPage++;
                            }
                        } else {
                            // A non-success response shows a fixed keyword prompt instead of the
                            // server message, and leaves layout status and load-more state
                            // unchanged.
                            ToastUtils.showShort("请输入关键字查询");
                            if (flag) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                        }
                    }
                });
    }

    /**
     * 获取承运商详情
     *
     * @param carrierId
     */
    public synchronized void getCarrierDetail(String carrierId) {
        // Here the dialog is shown and the disposable registered inside doOnSubscribe, so both
        // happen only once the subscription actually starts.
        MyRepository.getCarrierDetail(carrierId)
                .compose(RxUtils.<BaseResponseEntity<CarrierDetailEntity>>exceptionTransformer())
                .compose(RxUtils.<BaseResponseEntity<CarrierDetailEntity>>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<CarrierDetailEntity>>() {
                    @Override
                    public void onNext(BaseResponseEntity<CarrierDetailEntity> baseResponseEntity) {
                        super.onNext(baseResponseEntity);
                        // The dialog stays open here; onComplete closes it after onNext, and
                        // onError closes it on failure.
                        if (baseResponseEntity.isSuccess()) {
                            observeCarrierDetail.setValue(baseResponseEntity.getResult());
                        } else {
                            ToastUtils.showShort(baseResponseEntity.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }
}
