/*
 * Backs the merchandiser order screens by turning each public call into one repository request and
 * reporting the outcome through LiveData, toasts, a loading dialog and refreshObservable's layout
 * and refresh flags. Every request passes through RxUtils' scheduler and exception transformers
 * and hands its subscription to addSubscribe when subscribed. The paged lists are tracking,
 * billing, after-sales, orders and not-gathered orders. They all read and write the one inherited
 * currentPage counter and send 10 with it, so calls for two different lists on one instance move
 * the same counter. Two paging styles coexist: tracking, billing and after-sales advance the
 * counter before the request, while getOrder and getNotGatherOrder advance it only after a
 * non-empty success. Single actions (contact driver, track point, cancel, delete, details) show
 * the dialog and close it when the request ends.
 */
package com.bravira.express.business.merchandiser.order.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.index.repository.OrderReportTrackEntity;
import com.bravira.express.business.merchandiser.index.repository.ReportOrderRepository;
import com.bravira.express.business.merchandiser.index.repository.ReportTrackingRepository;
import com.bravira.express.business.merchandiser.order.repository.BillingOutLetEntity;
import com.bravira.express.business.merchandiser.order.repository.ContactDriverEntity;
import com.bravira.express.business.merchandiser.order.repository.MerOrderApiService;
import com.bravira.express.business.merchandiser.order.repository.MerOrderRepository;
import com.bravira.express.business.merchandiser.order.repository.entity.MerAfterSaleRecordEntity;
import com.bravira.express.business.merchandiser.order.repository.entity.MerOrderEntity;
import com.bravira.express.business.merchandiser.order.repository.entity.NotGatherEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses members it does not declare here: showDialog and dismissDialog, addSubscribe, currentPage,
 * the LAYOUT_STATUS constants and refreshObservable with its layoutStatus, finishRefreshing and
 * finishLoadMore values.
 */
public class MerOrderVM extends RefreshViewModel {


    /**
     * Filled only by a successful contactDriver reply, with the result list exactly as the entity
     * returns it, which may be null.
     */
    private MediatorLiveData<List<ContactDriverEntity>> driverData = new MediatorLiveData<>();


    /**
     * Each successful non-empty getBillingList page replaces the previous value rather than
     * appending to it, so an observer that shows all pages has to add load-more values to its own
     * list.
     */
    private MediatorLiveData<List<BillingOutLetEntity>> billingData = new MediatorLiveData<>();

    /**
     * Typed as ArrayList, which is why getTrackingData casts the entity's data list before setting
     * it here.
     */
    private MediatorLiveData<ArrayList<OrderReportTrackEntity.DataBean>> orderData = new MediatorLiveData<>();

    /**
     * Written by both getOrder and getNotGatherOrder, so the value alone does not tell an observer
     * which of the two requests produced the rows.
     */
    private MediatorLiveData<List<MerOrderEntity.DataBean>> mldData = new MediatorLiveData<>();

    private MediatorLiveData<List<NotGatherEntity.DataBean>> gatherData = new MediatorLiveData<>();

    /**
     * Holds only the rows of the latest non-empty after-sales page, taken from the entity's data
     * list.
     */
    private MediatorLiveData<List<MerAfterSaleRecordEntity.DataBean>> afterSalesData = new MediatorLiveData<>();

    /**
     * Receives the whole details entity from getOrderDetails; a successful reply with a null
     * result sets null here.
     */
    private MediatorLiveData<OrderReportDetailsEntity> orderDetailsData = new MediatorLiveData<>();


    /**
     * Set to true by a successful addPointInfo and never reset in this class, so observers react
     * to each emission rather than to a change of value; getPointData returns this same object.
     */
    public MediatorLiveData<Boolean> remarkData = new MediatorLiveData<>();
    /**
     * Raised by a successful cancelOrder and also by a successful deleteOrder, so one observer on
     * this field is notified by both actions.
     */
    public MediatorLiveData<Boolean> cancelData = new MediatorLiveData<>();
    public MediatorLiveData<Boolean> deleteData = new MediatorLiveData<>();

    public MerOrderVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The dialog is shown synchronously before the request is built, unlike the other single
     * actions, which show it in doOnSubscribe. It is closed in onNext or onError, whichever ends
     * the call.
     */
    public void contactDriver(String phoneNum) {
        showDialog();
        MerOrderRepository.contactDriver(phoneNum)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        MerOrderVM.this.addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<List<ContactDriverEntity>>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        // Failures arrive as a ResponseThrowable whose message is toasted, and the
                        // layout status is left as it was.
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<List<ContactDriverEntity>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            // Setting the shared layout to normal here also replaces any empty or
                            // error state left by a paged list loaded on the same instance.
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            driverData.setValue(entity.getResult());
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                        }
                        // Dismissal comes after both branches, so a reply the server marks as
                        // failed closes the dialog too, not only a successful one.
                        dismissDialog();
                    }
                });
    }

    public MediatorLiveData<List<ContactDriverEntity>> getDriverData() {
        return driverData;
    }

    /**
     * 获取订单跟踪数据
     */
    public void getTrackingData(boolean isRefresh, String orderNo) {
        // Advance-first paging: a refresh restarts at 1 and a load-more moves to the next page
        // before asking for it. For example, after pages 1 and 2 the counter becomes 3 and page 3
        // is requested.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // No dialog is shown for this list; progress is reported only through refreshObservable.
        ReportTrackingRepository.getOrderTrackData(currentPage, 10, orderNo)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        MerOrderVM.this.addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<OrderReportTrackEntity>>() {

                    @Override
                    protected void onError(ResponseThrowable throwable) {

                        // currentPage is read when the callback runs, not when the request was
                        // sent. The layout only switches to the error state (1) for a first-page
                        // failure. A later page steps the page back and toasts, so the loaded
                        // rows stay on screen.
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        } else {
                            currentPage--;
                        }
                        // On failure both refresh and load-more receive true, the same value sent
                        // after a non-empty load-more. False is sent only when a later page comes
                        // back empty.
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else
                            refreshObservable.finishLoadMore.setValue(true);
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<OrderReportTrackEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            OrderReportTrackEntity result = entity.getResult();

                            // Of the responses, only a successful one signals finishRefreshing.
                            if (isRefresh)
                                refreshObservable.finishRefreshing.setValue(true);

                            // A null entity and an empty data list are handled alike. A refresh
                            // with no rows shows the empty layout. A load-more for page 3 with no
                            // rows sends finishLoadMore(false) and leaves currentPage at 3.
                            if (result == null || result.getData().size() == 0) {
                                if (currentPage == 1) {
                                    // 第一页请求数据为空
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {
                                if (currentPage == 1) {
                                    // 第一页请求数据为内容
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }

                                // Any non-empty page, first or later, ends with the layout set to
                                // normal. A load-more also gets finishLoadMore(true).
                                if (!isRefresh)
                                    refreshObservable.finishLoadMore.setValue(true);
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                // Only this page's rows are published. The cast succeeds only when
                                // getData returns an ArrayList instance.
                                orderData.setValue((ArrayList<OrderReportTrackEntity.DataBean>) result.getData());
                            }
                        } else {
                            // A reply the server marks as failed only toasts. It sends neither
                            // finish flag and keeps the advanced counter, so a failed load-more
                            // for page 4 leaves currentPage at 4.
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }
                });

    }

    public MediatorLiveData<ArrayList<OrderReportTrackEntity.DataBean>> getOrderData() {
        return orderData;
    }

    /**
     * The disposable is passed to addSubscribe and the dialog is shown on subscribe. Success
     * raises remarkData. The server message is toasted whatever the outcome.
     */
    public void addPointInfo(String orderNo, String point) {
        ReportTrackingRepository.addTrackPoint(orderNo, point)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                        // Because the dialog opens in doOnSubscribe, it appears only once the
                        // request is subscribed and its disposable registered.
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
                        if (entity.isSuccess()) {
                            remarkData.setValue(true);
                        }
                        ToastUtils.showShort(entity.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The dialog is closed when the stream completes rather than in onNext,
                        // and onError closes it on the failure path, so it stays up until the
                        // request has ended either way.
                        dismissDialog();
                    }
                });

    }


    /**
     * Follows the same flow as addPointInfo. The dialog opens at subscribe time, the server
     * message is toasted for any reply, and success is reported by setting cancelData to true.
     */
    public void cancelOrder(String orderNo) {
        MerOrderRepository.cancelOrder(orderNo)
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
                        if (entity.isSuccess()) {
                            cancelData.setValue(true);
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


    /**
     * Same flow as cancelOrder, including the flag it raises. A successful delete sets cancelData,
     * so the view tells delete from cancel only by which call it made.
     */
    public void deleteOrder(String orderNo) {
        MerOrderRepository.deleteOrder(orderNo)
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
                        if (entity.isSuccess()) {
                            cancelData.setValue(true);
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


    /**
     * Returns remarkData, which addPointInfo sets; the field is also public, so this getter and
     * direct access give the same object.
     */
    public MediatorLiveData<Boolean> getPointData() {
        return remarkData;
    }

    /**
     * Uses the advance-first paging of getTrackingData, filtered by billerNo, but only a load-more
     * steps back on error. A failed load-more of page 2 returns the counter to 1, while a failed
     * refresh leaves it at 1.
     */
    public void getBillingList(boolean isRefresh, String billerNo) {

        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        MerOrderRepository.getBillingList(currentPage, 10, billerNo)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        MerOrderVM.this.addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<List<BillingOutLetEntity>>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // The counter is compared before any step back. A failed load-more of page
                        // 2 therefore keeps the rows already shown instead of switching to the
                        // error layout.
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else {
                            // Stepping back lets the next load-more ask for the same page again.
                            currentPage--;
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<List<BillingOutLetEntity>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            List<BillingOutLetEntity> result = entity.getResult();

                            if (isRefresh)
                                refreshObservable.finishRefreshing.setValue(true);

                            // Same empty handling as the tracking list: on the first page the
                            // empty layout is shown, and on a later page finishLoadMore(false) is
                            // sent.
                            if (result == null || result.size() == 0) {
                                if (currentPage == 1) {
                                    // 第一页请求数据为空
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {
                                if (currentPage == 1) {
                                    // 第一页请求数据为内容
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }

                                if (!isRefresh)
                                    refreshObservable.finishLoadMore.setValue(true);
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                // The raw result list of this page is published as is.
                                billingData.setValue(result);
                            }
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }
                });
    }

    public MediatorLiveData<List<BillingOutLetEntity>> getBillingData() {
        return billingData;
    }

    /**
     * Same advance-first paging and error handling as getBillingList, filtered by orderNo, with
     * rows read from the entity's data list.
     */
    public void getAfterSalesData(boolean isRefresh,String orderNo) {

        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        MerOrderRepository.getAfterSaleList(currentPage, 10,orderNo)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        MerOrderVM.this.addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<MerAfterSaleRecordEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {

                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else {
                            currentPage--;
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<MerAfterSaleRecordEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            MerAfterSaleRecordEntity result = entity.getResult();
                            if (isRefresh)
                                refreshObservable.finishRefreshing.setValue(true);

                            // A null entity or an empty data list counts as an empty page. On a
                            // later page the counter stays at the empty page's number.
                            if (result == null || result.getData().size() == 0) {
                                if (currentPage == 1) {
                                    // 第一页请求数据为空
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {
                                if (currentPage == 1) {
                                    // 第一页请求数据为内容
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }

                                if (!isRefresh)
                                    refreshObservable.finishLoadMore.setValue(true);
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                // Only this page's rows are set, replacing whatever value the
                                // observer last received.
                                afterSalesData.setValue(result.getData());
                            }

                        } else {
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }
                });
    }

    public MediatorLiveData<List<MerAfterSaleRecordEntity.DataBean>> getAfterRecorddData() {
        return afterSalesData;
    }


    /**
     * Advance-after-success paging: a refresh resets the counter to 1, while a load-more reuses
     * the value the previous success already moved forward. For example, a refresh loads page 1
     * and leaves the counter at 2. The next load-more requests page 2 and, if it has rows, leaves
     * 3. The status argument is limited to the values of MerOrderApiService.StatusType.
     */
    public void getOrder(@MerOrderApiService.StatusType int status, int orderType, final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }

        MerOrderRepository.getMerOrderList(status, orderType, currentPage, 10)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<MerOrderEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // The counter was not advanced before this request, so nothing is stepped
                        // back here. The error layout appears only when the failing request was
                        // for page 1.
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else
                            refreshObservable.finishLoadMore.setValue(true);
                        ToastUtils.showShort(throwable.getMessage());

                    }

                    @Override
                    public void onNext(BaseResponseEntity<MerOrderEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            MerOrderEntity result = entity.getResult();
                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }

                            // An empty later page sends finishLoadMore(false) and does not advance
                            // the counter, so a further load-more asks for that same page again.
                            if (result == null || result.getData().size() == 0) {
                                if (currentPage == 1) {
                                    // 第一页请求数据为空
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {
                                if (currentPage == 1) {
                                    // 第一页请求数据为内容
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }

                                if (!isRefresh)
                                    refreshObservable.finishLoadMore.setValue(true);

                                mldData.setValue(result.getData());
                                // Advancing only after rows arrive is what makes the next
                                // non-refresh call fetch the following page.
                                currentPage++;

                            }
                        } else {

                            // A reply the server marks as failed switches the whole layout to the
                            // error state on any page. Neither finishRefreshing nor finishLoadMore
                            // is sent in this branch.
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }
                });

    }

    public MediatorLiveData<List<MerOrderEntity.DataBean>> getMldData() {
        return mldData;
    }


    /**
     * Uses the same advance-after-success paging as getOrder, filtered by orderNo, and shares its
     * counter. Its rows go to mldData as well, so they reach the same observers as getOrder's.
     */
    public void getNotGatherOrder(String orderNo, final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }

        MerOrderRepository.getNotGatherOrderList(orderNo, currentPage, 10)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<MerOrderEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else
                            refreshObservable.finishLoadMore.setValue(true);
                        ToastUtils.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponseEntity<MerOrderEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            MerOrderEntity result = entity.getResult();
                            if (isRefresh)
                                refreshObservable.finishRefreshing.setValue(true);

                            if (result == null || result.getData().size() == 0) {
                                if (currentPage == 1) {
                                    // 第一页请求数据为空
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {
                                if (currentPage == 1) {
                                    // 第一页请求数据为内容
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }

                                if (!isRefresh)
                                    refreshObservable.finishLoadMore.setValue(true);

                                mldData.setValue(result.getData());
                                currentPage++;

                            }
                        } else {

                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }
                });

    }

    /**
     * A single request with no paging. It shows the dialog at subscribe time, publishes the
     * details on success and toasts the server message otherwise. The dialog is closed on
     * completion or on error.
     */
    public void getOrderDetails(String orderNo) {
        ReportOrderRepository.getOrderDetails(orderNo)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<OrderReportDetailsEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<OrderReportDetailsEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            OrderReportDetailsEntity result = entity.getResult();
                            // A successful reply whose result is null still sets null, so
                            // observers receive null in that case.
                            orderDetailsData.setValue(result);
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

    public MediatorLiveData<OrderReportDetailsEntity> getOrderDetailsData() {
        return orderDetailsData;
    }

}
