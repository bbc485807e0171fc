/*
 * ViewModel for the driver home screen that loads three separate pieces of server data: the system
 * notice text, the banner images and a paged list of broadcasts of one type. Each piece is
 * published through its own LiveData for the screen to observe. Every request is an Rx chain
 * passed through RxUtils and registered with addSubscribe, so its disposal follows the
 * RefreshViewModel base. Broadcast paging uses the inherited currentPage counter: a refresh resets
 * it to 1 and each non-empty page advances it. The refreshObservable flags tell the list when to
 * stop its refresh or load-more spinner and which layout status to show.
 */
package com.bravira.express.business.driver.index.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.business.driver.index.RreshBroadEvent;
import com.bravira.express.business.driver.index.repository.BroadcastEntity;
import com.bravira.express.business.driver.index.repository.BroadcastRepository;
import com.bravira.express.business.driver.index.repository.SystemNotifyEntity;
import com.bravira.express.business.merchandiser.index.repository.MerBannerEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndexVM extends RefreshViewModel {
    //获取轮播图
    public MutableLiveData<List<MerBannerEntity>> driverBannerData =
            new MutableLiveData<>();
    //系统通知
    private MediatorLiveData<String> mldNotifice=new MediatorLiveData<>();
    //广播数据
    private MediatorLiveData<List<BroadcastEntity.DataBean>> mldBroadcast=new MediatorLiveData<>();
    /**
     * True after a successful broadcast response with no items, false after one with items; failed
     * requests leave it unchanged.
     */
    private MediatorLiveData<Boolean> isEmpty=new MediatorLiveData<>();

    public IndexVM(@NonNull Application application) {
        super(application);
    }

    //    获取系统 通知
    public void getSysNotify(){
        // Only a successful response with a non-null result updates the notice. Unsuccessful
        // responses and errors are dropped, so the notice keeps its previous text.
        addSubscribe(BroadcastRepository.querySysNotifice()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponseEntity<SystemNotifyEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<SystemNotifyEntity> entity) throws Exception {
                    if(entity.isSuccess()){
                        SystemNotifyEntity result = entity.getResult();
                        if(result!=null){
                            mldNotifice.setValue(result.getContent());
                        }

                    }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) throws Exception {

                    }
                })
        );
    }

    public MediatorLiveData<String> getMldNotifice() {
        return mldNotifice;
    }

    /**
     * 轮播图
     */
    public synchronized void showBanner() {
        // The cast works because subscribeWith returns the observer it was given, so this relies
        // on ApiDisposableObserver being a Disposable. This chain applies exceptionTransformer
        // before schedulersTransformer, the reverse of the other requests here.
        addSubscribe((Disposable) MyRepository.showBanner()
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribeWith(new ApiDisposableObserver<BaseResponseEntity<List<MerBannerEntity>>>() {
                    @Override
                    public void onNext(BaseResponseEntity<List<MerBannerEntity>> entity) {
                        super.onNext(entity);
                        // Only a non-empty list replaces the banners; an empty list, a null result
                        // or an error keeps the ones already shown.
                        if(entity.isSuccess()&&entity.getResult()!=null&&entity.getResult().size()>0){
                            driverBannerData.setValue(entity.getResult());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable e) {
                    }
                }));
    }

    /**
     * 界面数据请求  获取广播数据
     * @param isRefresh 是否是刷新状态
     * @param broadcastType 广播类型
     */
    public  void initData(boolean isRefresh,@BroadcastRepository.BroadcastType int broadcastType){
        // A refresh restarts from page 1, while a load-more requests whatever page the last
        // non-empty response left in currentPage. The page size is fixed at 10.
        if (isRefresh) {
            currentPage = 1;
        }
        addSubscribe(BroadcastRepository.queryBroadcast(broadcastType,currentPage,10).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponseEntity<BroadcastEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<BroadcastEntity> entity) throws Exception {

                    if(entity.isSuccess()){
                        BroadcastEntity result = entity.getResult();
                        // A successful refresh always stops the refresh spinner, even when the
                        // page turns out empty.
                        if(isRefresh) {
                            refreshObservable.finishRefreshing.setValue(true);
                        }
                        List<BroadcastEntity.DataBean> bean=null;
                        if(result!=null){
                            bean = result.getData();
                        }
                        if(bean!=null&&bean.size()!=0){
                            // Example: a refresh returns 10 items, so the layout goes normal and
                            // currentPage becomes 2. A later load-more that comes back empty finds
                            // currentPage 2 and posts finishLoadMore(false). isEmpty is set to
                            // true.
                            if (currentPage == 1) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            }
                            if (!isRefresh) {
                                refreshObservable.finishLoadMore.setValue(true);
                            }
                            // This re-reads the same list already held in bean; it is non-null
                            // here because of the check above.
                            List<BroadcastEntity.DataBean> resultbean = entity.getResult().getData();
                            mldBroadcast.setValue(resultbean);
                            // The page only advances after a non-empty page, so repeating a
                            // load-more after an empty one requests the same page again.
                            currentPage++;
                            isEmpty.setValue(false);
                        }else{
                            //数据为空
                            if (currentPage == 1) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            } else {
                                // Past the first page, only a load-more is told about the empty
                                // result, and it gets false rather than the true used for a page
                                // with items.
                                if (!isRefresh)
                                    refreshObservable.finishLoadMore.setValue(false);
                            }
                            isEmpty.setValue(true);
                        }
                    }else{
                       //失败
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        // An unsuccessful response sets the error layout on any page, then stops
                        // whichever spinner started this request.
                        if (isRefresh) {
                            refreshObservable.finishRefreshing.setValue(true);
                        } else {
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                    }

                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable responseThrowable) throws Exception {
                        // A thrown error shows the error layout only on the first page, so rows
                        // already loaded stay visible after a failed load-more. currentPage is not
                        // advanced, so a retry asks for the same page.
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        if (isRefresh) {
                            refreshObservable.finishRefreshing.setValue(true);
                        } else {
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                    }
                })

        );
    }

    public MediatorLiveData<List<BroadcastEntity.DataBean>> getMldBroadcast() {
        return mldBroadcast;
    }

    public MediatorLiveData<Boolean> getIsEmpty() {
        return isEmpty;
    }

    /**
     * This fetches nothing itself. It posts one event for the pickup type and one for the delivery
     * type, then stops the refresh spinner at once without waiting for whoever handles those
     * events.
     */
    public void RefreshBroadData() {
        //刷新 最新余货
        EventBus.getDefault().post(new RreshBroadEvent(BroadcastRepository.BROADCAST_PICKUP));
        EventBus.getDefault().post(new RreshBroadEvent(BroadcastRepository.BROADCAST_DELIVERY));
        refreshObservable.finishRefreshing.setValue(true);
    }


}
