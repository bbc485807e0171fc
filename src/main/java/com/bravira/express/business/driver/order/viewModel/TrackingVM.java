/*
 * Loads the tracking records of one order and publishes them for a tracking screen. getTracking
 * makes a single request for page 1 with up to 100 records. It keeps no paging or refresh state
 * and only moves layoutStatus between normal, empty and error.
 */
package com.bravira.express.business.driver.order.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.driver.order.repository.OrderRepository;
import com.bravira.express.business.driver.order.repository.entity.TrackingEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import java.util.List;

public class TrackingVM extends RefreshViewModel {
    /**
     * Set only when at least one record arrived. An empty result changes layoutStatus instead and
     * leaves any earlier value in place.
     */
    public MutableLiveData<List<TrackingEntity>> observeTracking = new MutableLiveData<>();

    public TrackingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取追踪记录
     * @param orderNo
     */
    public void getTracking(String orderNo){
        // Page 1 and size 100 are fixed, so records beyond the first 100 are never requested. The
        // subscription is not passed to addSubscribe.
        OrderRepository.getTracking(orderNo,1,100)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<PageEntity<TrackingEntity>>>(){
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // Runs the base onError first, then shows the error layout. A response
                        // marked as failed in onNext shows the same layout.
                        super.onError(throwable);
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<PageEntity<TrackingEntity>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()){
                            PageEntity<TrackingEntity> result = entity.getResult();
                            // A null or empty data list shows the empty layout instead of
                            // publishing an empty list.
                            if (result.getData() == null || result.getData().size() == 0) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            } else {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                observeTracking.setValue(entity.getResult().getData());
                            }
                        } else {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                    }
                });
    }
}
