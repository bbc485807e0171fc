/*
 * Drives the after-sale screens by fetching a paged list of after-sale records and a single
 * after-sale detail from AfterSaleRepository, then publishing them through LiveData. Both requests
 * run through the same Rx chain: exception mapping, then scheduler switching, then handing the
 * subscription to addSubscribe from the base RefreshViewModel. The list request pages with the
 * inherited currentPage counter. It resets that counter on refresh and advances it only after a
 * non-empty page, and it reports progress through refreshObservable's layoutStatus,
 * finishRefreshing and finishLoadMore. The detail request only switches layoutStatus between
 * normal and error.
 */
package com.bravira.express.business.driver.order.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.driver.order.repository.AfterSaleRepository;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleRecordEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.http.Field;

public class AfterSaleVM extends RefreshViewModel {
    /**
     * Receives only the latest page, not the accumulated list, so an observer that shows every
     * page has to append each one itself.
     */
    public MutableLiveData<List<AfterSaleRecordEntity>> observeRecord = new MutableLiveData<>();//售后记录观察
    public MutableLiveData<AfterSaleDetailEntity> observeRecordDetail = new MutableLiveData<>();//售后详情观察
    public AfterSaleVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取售后记录列表
     * @param isRefresh
     * @param end
     */
    public void getAfterSaleList(boolean isRefresh, String end) {
        //重置加载的页面,即默认
        if (isRefresh) {
            currentPage = 1;
        }
        // Requests page currentPage with 10 rows. Example: a refresh sets currentPage to 1, and a
        // non-empty first page moves it to 2, so the next load-more asks for page 2. A failed or
        // empty page leaves currentPage unchanged, so the following load-more asks for that same
        // page again.
        AfterSaleRepository.getAfterSaleList(end, currentPage, 10)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Passing the subscription to addSubscribe lets the base view model keep
                        // track of it; the detail request below does the same.
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<PageEntity<AfterSaleRecordEntity>>>() {
                               @Override
                               protected void onError(ResponseThrowable throwable) {
                                   // Overrides onError without calling super, so only these state
                                   // updates run. The error layout replaces the screen only while
                                   // currentPage is still 1, meaning no page has loaded since the
                                   // last refresh. A failure on a later page keeps the list and
                                   // ends load-more with false.
                                   if (currentPage == 1) {
                                       //默认加载时，如果数据加载错误，界面显示错误界面
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                   }
                                   if (isRefresh) {
                                       refreshObservable.finishRefreshing.setValue(true);
                                   } else {
                                       refreshObservable.finishLoadMore.setValue(false);
                                   }
                               }

                               @Override
                               public void onNext(BaseResponseEntity<PageEntity<AfterSaleRecordEntity>> entity) {
                                   super.onNext(entity);
                                   if (entity.isSuccess()) {
                                       PageEntity<AfterSaleRecordEntity> result = entity.getResult();
                                       //刷新回调
                                       if (isRefresh) {
                                           refreshObservable.finishRefreshing.setValue(true);
                                       }
                                       // A null result and an empty data list both count as no
                                       // data. When currentPage is 1, only the empty layout is set
                                       // and finishLoadMore is not signalled. On a later page,
                                       // layoutStatus is left alone and load-more ends with false.
                                       if (result != null && result.getData().size() != 0) {
                                           //默认加载状态回调
                                           if (currentPage == 1) {
                                               refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                           }
                                           //加载更多回调
                                           if (!isRefresh) {
                                               refreshObservable.finishLoadMore.setValue(true);
                                           }
                                           observeRecord.setValue(result.getData());
                                           // Advancing only after data arrived makes the next
                                           // non-refresh call request the following page.
                                           currentPage++;
                                       } else {
                                           if (currentPage == 1) {
                                               //默认加载为空值，界面显示为空界面
                                               refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                           } else if (!isRefresh) {
                                               refreshObservable.finishLoadMore.setValue(false);
                                           }
                                       }
                                   } else {
                                       // A response the server marks as failed shows its message
                                       // and ends whichever gesture is running with true. A
                                       // transport error in onError instead ends load-more with
                                       // false.
                                       ToastUtils.showShort(entity.getMessage());
                                       if (isRefresh) {
                                           refreshObservable.finishRefreshing.setValue(true);
                                       } else {
                                           refreshObservable.finishLoadMore.setValue(true);
                                       }
                                       if (currentPage == 1) {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                       }
                                   }
                               }
                           }
                );
    }

    /**
     * Fetches one after-sale record by id and publishes it to observeRecordDetail. layoutStatus
     * becomes normal on success, and error on a failed response or a transport error. There is no
     * empty state: a successful response is published even if its result is null.
     */
    public void getAfterSaleDetail(@Field("aftersaleId") String id){
        AfterSaleRepository.getAfterSaleDetail(id)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<AfterSaleDetailEntity>>(){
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
}
