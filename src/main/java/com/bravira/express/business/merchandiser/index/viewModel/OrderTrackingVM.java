/*
 * Loads a paged logistics tracking list and submits order remarks through
 * ReportTrackingRepository, publishing results in MediatorLiveData fields that the screen
 * observes. getTrackingData keeps the page number in the inherited currentPage, sets the inherited
 * refresh layout status to normal, empty or error, and pushes each fetched page's rows into
 * orderData. addRemarkInfo shows a progress dialog while its request runs and posts true to
 * remarkData when the server reports success. Both requests hand their subscriptions to
 * addSubscribe and report failures as short toasts.
 */
package com.bravira.express.business.merchandiser.index.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.index.repository.OrderReportTrackEntity;
import com.bravira.express.business.merchandiser.index.repository.ReportTrackingRepository;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * description：物流跟踪
 */
public class OrderTrackingVM extends RefreshViewModel {


    //物流跟踪LiveData
    private MediatorLiveData<ArrayList<OrderReportTrackEntity.DataBean>> orderData = new MediatorLiveData<>();
    //物流跟踪详情LiveData
    private MediatorLiveData<OrderReportDetailsEntity> orderDetailsData = new MediatorLiveData<>();
    /**
     * Set to true only after addRemarkInfo gets a successful response, so observers treat any new
     * value as the signal that the remark was saved.
     */
    private MediatorLiveData<Object> remarkData = new MediatorLiveData<>();

    public OrderTrackingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 物流跟踪
     * @param isRefresh
     * @param searchText
     */
    public void getTrackingData(boolean isRefresh,String searchText){
        /** 处理页码*/
        if (isRefresh) {
            // A refresh restarts at page 1, while a load-more moves to the next page before the
            // request is sent, so currentPage holds the page being asked for.
            currentPage = 1;
        } else {
            currentPage++;
        }
        // Asks for 10 rows of currentPage filtered by searchText, passing the result through the
        // scheduler and exception transformers from RxUtils.
        ReportTrackingRepository.getOrderTrackData(currentPage, 10, searchText)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Hands the disposable to the inherited addSubscribe so this request is
                        // tracked with the view model's other subscriptions.
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<OrderReportTrackEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // A failed first page has no list to fall back on, so the whole layout
                        // switches to the error state; a failed later page steps currentPage back
                        // instead, e.g. a failed request for page 4 resets it to 3, so the next
                        // load-more asks for page 4 again.
                        if(currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        } else {
                            currentPage--;
                        }
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<OrderReportTrackEntity> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            OrderReportTrackEntity result = entity.getResult();
                            int pageCount = entity.getResult().getPageCount();
                            int pageStart = entity.getResult().getPageStart();
                            // A pageCount of 0 shows the empty layout only when the response
                            // reports pageStart 1; an empty later page leaves both the layout and
                            // the list as they were.
                            if (pageCount == 0) {
                                if (pageStart == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                }
                            } else {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                // Publishes this page's rows as the new orderData value; the cast
                                // succeeds only when getData returns an ArrayList.
                                orderData.setValue((ArrayList<OrderReportTrackEntity.DataBean>) result.getData());
                            }

                        } else {
                            // A non-success response shows the server message but keeps the
                            // advanced page number and the current layout status.
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }
                });
    }

    public MediatorLiveData<ArrayList<OrderReportTrackEntity.DataBean>> getOrderData() {
        return orderData;
    }

    /**
     * 添加备注信息
     * @param orderId
     * @param remark
     */
    public void addRemarkInfo(String orderId,String remark){
        ReportTrackingRepository.addTrackPoint(orderId, remark).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                        // The dialog opens as the request is subscribed and is closed in onError
                        // or in onComplete, depending on how the stream ends.
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            // Only a successful response publishes to remarkData; a rejected
                            // remark only shows the server message.
                            remarkData.setValue(true);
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

    public MediatorLiveData<Object> getRemarkData() {
        return remarkData;
    }
}
