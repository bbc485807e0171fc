/*
 * Fetches a MineEntity through the common-package MyRepository and publishes it through
 * observeMine for the screen to observe.
 */
package com.bravira.express.business.driver.my.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.business.common.repository.entity.MineEntity;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

public class MyVM extends BaseViewModel {

    public MediatorLiveData<MineEntity> observeMine = new MediatorLiveData<>();

    public MyVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Only a successful response updates observeMine. A non-success response and a network error
     * both leave the previous value in place and show nothing, because onError is empty. No dialog
     * or layout status is involved.
     */
    public void getMine(){
        MyRepository.getMine()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<MineEntity>>() {
                    @Override
                    public void onNext(BaseResponseEntity<MineEntity> mineEntityBaseResponseEntity) {
                        super.onNext(mineEntityBaseResponseEntity);
                        if (mineEntityBaseResponseEntity.isSuccess()){
                            observeMine.setValue(mineEntityBaseResponseEntity.getResult());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {

                    }
                });
    }

}
