/*
 * Holds the system-notice text for the merchant home screen. getSysNotify fetches the notice
 * through BroadcastRepository and, on a successful response with a result, posts its content to a
 * LiveData that the screen reads through getMldNotification. The request's disposable goes to
 * addSubscribe, so the base view model owns its lifetime. Failures are swallowed without feedback,
 * which leaves the previous value in place.
 */
package com.bravira.express.business.merchandiser.index.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.driver.index.repository.BroadcastRepository;
import com.bravira.express.business.driver.index.repository.SystemNotifyEntity;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class MerIndexVM extends BaseViewModel {

    //消息通知
    private MediatorLiveData<String> mldNotifice = new MediatorLiveData<>();


    public MerIndexVM(@NonNull Application application) {
        super(application);
    }






    /**
     * 查询系统通知
     */
    public void getSysNotify() {
        addSubscribe(BroadcastRepository.querySysNotifice()// 获取通知
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 异常处理
                .subscribe(new Consumer<BaseResponseEntity<SystemNotifyEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<SystemNotifyEntity> entity) {
                        // An unsuccessful response or a null result leaves the current value
                        // unchanged and notifies no observer.
                        if (entity.isSuccess()){
                            SystemNotifyEntity result=entity.getResult();
                            if (result!=null){
                                mldNotifice.setValue(result.getContent());
                            }
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                    }
                }));
    }



    public MediatorLiveData<String> getMldNotification(){
        return mldNotifice;
    }



}
