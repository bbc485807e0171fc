/*
 * Supplies the profile entity to observers through observeMine. When no refresh is asked for, it
 * first reads a copy stored in the local database for the current user type. If there is no copy,
 * or a refresh is asked for, it requests the entity from the network through MyRepository. A
 * successful network result is saved to the database under the same user type before it is
 * published, so later non-refresh calls can be answered locally.
 */
package com.bravira.express.business.merchandiser.my.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.common.repository.entity.MineEntity;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

public class MyVM extends BaseViewModel {

    /**
     * Receives either the stored entity or the one just fetched. It is public so a view can
     * observe it, and it keeps its last value when a request does not succeed.
     */
    public MediatorLiveData<MineEntity> observeMine = new MediatorLiveData<>();

    public MyVM(@NonNull Application application) {
        super(application);
    }

    /**
     * @param isRefresh 如果从网络刷新，还是从数据库得到
     */
    public void getMine(boolean isRefresh) {
        // Only a non-refresh call looks in the database, and only a non-null result ends the
        // method early. A null result falls through to the same network request that a refresh
        // makes.
        if (!isRefresh) {
            MineEntity mineFromDB = MyRepository.getMineFromDB(getApplication(), UserRepository.getUserType());
            if (mineFromDB != null) {
                observeMine.setValue(mineFromDB);
                return;
            }
        }
        MyRepository.getMine()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<MineEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable e) {

                    }

                    @Override
                    public void onNext(BaseResponseEntity<MineEntity> mineEntityBaseResponseEntity) {
                        super.onNext(mineEntityBaseResponseEntity);
                        // A response that does not report success neither changes the stored copy
                        // nor notifies observers.
                        if (mineEntityBaseResponseEntity.isSuccess()) {
                            // The entity is saved before observers are notified. The user type is
                            // read at response time, not at call time.
                            MyRepository.insertMineEntity(getApplication(), mineEntityBaseResponseEntity.getResult(), UserRepository.getUserType());
                            observeMine.setValue(mineEntityBaseResponseEntity.getResult());
                        }
                    }
                });
    }
}
