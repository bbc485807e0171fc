/*
 * Backs the driver views with three requests: paging through driver search results, loading one
 * driver's details, and paging through a driver's fee rows. Each request subscribes to a
 * CompanyDriverRepository Observable through addSubscribe and pushes its result into a
 * MediatorLiveData that observers read through the matching getter. Search paging uses the
 * inherited currentPage, and the fee query uses its own feePage, so the two advance independently
 * on one instance. Results and failures also update the inherited refreshObservable's
 * layoutStatus, and the search also sets its finish flags. A load-more that fails rolls its page
 * counter back.
 */
package com.bravira.express.business.merchandiser.driver.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.driver.repository.CompanyDriverEntity;
import com.bravira.express.business.merchandiser.driver.repository.CompanyDriverRepository;
import com.bravira.express.business.merchandiser.driver.repository.DriverDetailsEntity;
import com.bravira.express.business.merchandiser.driver.repository.QueryDriverFeeEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 企业管理的司机相关
 */
public class CompanyDriverVM extends RefreshViewModel {

    /**
     * Each LiveData holds only the latest result, because setValue replaces the previous value.
     * Pages from load-more are therefore not appended here.
     */
    private MediatorLiveData<ArrayList<CompanyDriverEntity.DataBean>> driverData;
    private MediatorLiveData<DriverDetailsEntity> driverDetailsData;
    private MediatorLiveData<QueryDriverFeeEntity> feeDriverData;

    /**
     * Page counter for the fee query only, kept apart from currentPage so that searching never
     * moves the fee paging.
     */
    private int feePage;

    /**
     * All three LiveData start with no value, and feePage starts at 1. The starting value of
     * currentPage is set by RefreshViewModel.
     */
    public CompanyDriverVM(@NonNull Application application) {
        super(application);

        driverData = new MediatorLiveData<>();
        driverDetailsData = new MediatorLiveData<>();
        feeDriverData = new MediatorLiveData<>();
        feePage = 1;
    }

    /**
     * 搜索司机
     *
     * @param refresh 标志是刷新还是加载更多
     * @param keyword 查询关键字
     */
    public void searchDriver(final boolean refresh, String keyword) {

        // Example: after three loaded pages, currentPage is 3, so a load-more requests page 4 and
        // a refresh resets to page 1. The page size is fixed at 10.
        if (refresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        // layoutStatus: 1 = error, 2 = success, 3 = empty
        addSubscribe(CompanyDriverRepository.searchDriver(currentPage, 10, keyword)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<CompanyDriverEntity>>() {
                               @Override
                               public void accept(BaseResponseEntity<CompanyDriverEntity> entityBaseResponseEntity) {
                                   // A success with a pageCount of 0 shows the empty layout and
                                   // leaves driverData unchanged, so observers keep their previous
                                   // list. Any other success makes this page's list the new value
                                   // of driverData.
                                   if (entityBaseResponseEntity.isSuccess()) {
                                       CompanyDriverEntity entity = entityBaseResponseEntity.getResult();
                                       if (entity.getPageCount() == 0) {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       } else {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                           driverData.setValue((ArrayList<CompanyDriverEntity.DataBean>) entity.getData());
                                       }
                                   } else {
                                       // A non-success response still completes the stream, so the
                                       // completion action below also ends the refresh or
                                       // load-more. currentPage is checked before the rollback: a
                                       // failed load-more from page 1 to page 2 leaves the layout
                                       // unchanged and returns currentPage to 1.
                                       if (currentPage == 1) {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       }
                                       if (!refresh) {
                                           currentPage--;
                                       }
                                       ToastUtils.showShort(entityBaseResponseEntity.getMessage());
                                   }
                               }
                           }, (Consumer) new Consumer<ResponseThrowable>() {
                               @Override
                               public void accept(ResponseThrowable throwable) {
                                   // On a refresh, currentPage is 1, so the error layout is shown.
                                   // On a load-more that moved from page 4 to page 5, the layout
                                   // stays and currentPage goes back to 4, so the next load-more
                                   // retries page 5.
                                   if (currentPage == 1) {
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                   }
                                   if (refresh) {
                                       refreshObservable.finishRefreshing.setValue(true);
                                   } else {
                                       currentPage--;
                                       refreshObservable.finishLoadMore.setValue(true);
                                   }
                                   ToastUtils.showShort(throwable.getMessage());
                               }
                           },
                        new Action() {
                            // Runs on completion only and never after an error. The error handler
                            // therefore sets finishRefreshing or finishLoadMore itself.
                            @Override
                            public void run() throws Exception {
                                if (refresh) {
                                    refreshObservable.finishRefreshing.setValue(true);
                                } else {
                                    refreshObservable.finishLoadMore.setValue(true);
                                }
                            }
                        }));
    }

    /**
     * Returns the LiveData instance created in the constructor, so an observer registered once
     * sees every later search result.
     */
    public MediatorLiveData<ArrayList<CompanyDriverEntity.DataBean>> getDriverData() {
        return driverData;
    }

    /**
     * 加载司机信息
     *
     * @param driverId 司机ID
     */
    public void getDriverInfo(String driverId) {

        // No page counter is involved here. The dialog opened at subscription is dismissed first
        // in both handlers, so it closes on success, on a non-success response and on an error.
        addSubscribe(CompanyDriverRepository.getDriverInfo(driverId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog("加载中...");
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<DriverDetailsEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<DriverDetailsEntity> entity) {
                        dismissDialog();
                        // Only a successful response writes driverDetailsData. Both failure paths
                        // show the message and then call the inherited finish().
                        if (entity.isSuccess()) {
                            DriverDetailsEntity detailsEntity = entity.getResult();
                            driverDetailsData.setValue(detailsEntity);
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                            finish();
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.getMessage());
                        finish();
                    }
                }));
    }

    public MediatorLiveData<DriverDetailsEntity> getDriverDetailsData() {
        return driverDetailsData;
    }

    /**
     * 查询司机配送包办费
     *
     * @param refresh   标志是加载下一页还是刷新
     * @param driverId  司机id
     * @param desAreaId 配送地id
     */
    public void queryDriverFee(final boolean refresh, String driverId, String desAreaId) {
        // Same page arithmetic as searchDriver, applied to feePage with a page size of 20. For
        // example, feePage 2 becomes 3 on a load-more and returns to 2 if that load-more fails.
        if (refresh) {
            feePage = 1;
        } else {
            feePage++;
        }

        // No completion action is passed to subscribe, so this method never sets finishRefreshing
        // or finishLoadMore. Only layoutStatus, feeDriverData and toasts report the outcome.
        addSubscribe(CompanyDriverRepository.queryFee(feePage, 20, driverId, desAreaId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<QueryDriverFeeEntity>>() {
                               @Override
                               public void accept(BaseResponseEntity<QueryDriverFeeEntity> entity) {
                                   if (entity.isSuccess()) {
                                       QueryDriverFeeEntity dataBean = entity.getResult();
                                       // A pageCount of 0 shows the empty layout without touching
                                       // feeDriverData. Any other result replaces the value of
                                       // feeDriverData with the whole object, paging fields
                                       // included.
                                       if (dataBean.getPageCount() == 0) {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       } else {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                           feeDriverData.setValue(dataBean);
                                       }
                                   } else {
                                       // Unlike searchDriver, a non-success response shows the
                                       // error layout on any page. The load-more counter is rolled
                                       // back so that the same page is requested next time.
                                       ToastUtils.showShort(entity.getMessage());
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                       if (!refresh) {
                                           feePage--;
                                       }
                                   }
                               }
                           }, (Consumer) new Consumer<ResponseThrowable>() {
                               @Override
                               public void accept(ResponseThrowable throwable) {
                                   // An error is handled the same way as a non-success response: a
                                   // toast, the error layout on any page, and a feePage rollback
                                   // on load-more only.
                                   ToastUtils.showShort(throwable.getMessage());
                                   refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                   if (!refresh) {
                                       feePage--;
                                   }
                               }
                           }
                ));


    }

    /**
     * Exposes feeDriverData, whose value is the full QueryDriverFeeEntity and not just its rows.
     */
    public MediatorLiveData<QueryDriverFeeEntity> getFeeData() {
        return feeDriverData;
    }

}
