/*
 * Pages the system broadcast list ten items at a time and publishes each page through
 * broadcastData. It declares its own currentPage, which hides the one IndexVM uses from
 * RefreshViewModel. Whether a page counts as first or empty is decided from the server's pageStart
 * and pageCount fields, not from currentPage.
 */
package com.bravira.express.business.driver.index.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.driver.index.repository.BroadcastRepository;
import com.bravira.express.business.driver.index.repository.SysBroadcastEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SysBroadCastVM extends RefreshViewModel {
    private static final int PAGE_COUNT = 10;
    private int currentPage = 1;
    private MediatorLiveData<ArrayList<SysBroadcastEntity.DataBean>> broadcastData=new MediatorLiveData<>();//广播数据
    public SysBroadCastVM(@NonNull Application application) {
        super(application);
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }

        // Observable.subscribe(Observer) returns nothing, so the disposable is captured in
        // doOnSubscribe and registered there for disposal.
        BroadcastRepository.querySysBroadcast( currentPage ,PAGE_COUNT)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<SysBroadcastEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable e) {
                        // Errors change the layout only on the first page. Later pages fail
                        // silently and currentPage stays put.
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                    }

                    @Override
                    public void onNext(BaseResponseEntity<SysBroadcastEntity> entity) {
                        super.onNext(entity);
                        // An unsuccessful response leaves both the layout and the page counter
                        // unchanged.
                        if (!entity.isSuccess()) {
                            return;
                        }
                        SysBroadcastEntity sysBroadcastEntity = entity.getResult();
                        int pageCount = entity.getResult().getPageCount();
                        int pageStart = entity.getResult().getPageStart();
                        // Example: pageStart 1 with pageCount 0 shows the empty layout. pageStart
                        // 3 with pageCount 0 changes nothing and does not advance currentPage.
                        if (pageCount == 0) {
                            if (pageStart == 1) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            }
                        } else {
                            if (pageStart == 1) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            }
                            // setValue replaces the value, so observers receive one page at a time
                            // and must append it themselves. The cast holds only when getData
                            // returns an ArrayList instance at runtime.
                            broadcastData.setValue((ArrayList<SysBroadcastEntity.DataBean>)sysBroadcastEntity.getData());
                            currentPage++;
                        }
                    }
                });
    }


    public MediatorLiveData<ArrayList<SysBroadcastEntity.DataBean>> getBroadcastData() {
        return broadcastData;
    }
}
