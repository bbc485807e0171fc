/*
 * Fetches the driver's messages page by page and marks single messages as read. It builds on
 * RefreshViewModel's currentPage, refreshObservable and layout-status constants. getMessage
 * requests pages of 10 from MyRepository and posts each non-empty page to observeMessage. It also
 * reports the layout status (error, content or empty) and when refresh or load-more has finished,
 * which the screens pick up through RefreshPageManger. readMessage posts true to readMsg on
 * success; on failure it shows a toast and calls finish.
 */
package com.bravira.express.business.driver.my;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import java.util.List;

public class MyMessageVM extends RefreshViewModel {
    /**
     * Each value is a single page, not the whole list, so observers must append.
     */
    public MutableLiveData<List<MyMessageEntity.PageResponse.DataBean>> observeMessage = new MutableLiveData<>();
    /**
     * Set to true only when the server accepts a read request.
     */
    public MutableLiveData<Boolean> readMsg = new MutableLiveData<>();

    public MyMessageVM(@NonNull Application application) {
        super(application);
    }

    /**
     * isRefresh chooses between restarting at page 1 and continuing from currentPage. The lock
     * covers only the page reset and the start of the request; the callbacks run later.
     */
    public synchronized void getMessage(final boolean isRefresh){
        if(isRefresh){
            // Load-more reuses currentPage, which the last successful page already moved forward.
            currentPage = 1;
        }
        // Asks for 10 items per page.
        MyRepository.getMyMessage(currentPage,10)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<MyMessageEntity>>(){
                    @Override
                    protected void onError(ResponseThrowable e) {
                        // On page 1 the whole screen shows the error layout and the refresh
                        // spinner is stopped. On a later page, finishLoadMore(false) reports the
                        // failed load-more. currentPage is left unchanged, so the next load-more
                        // asks for the same page again.
                        if(currentPage == 1){
                            // 1: error layout
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                            if(isRefresh)
                                refreshObservable.finishRefreshing.setValue(true);
                        }else{
                            refreshObservable.finishLoadMore.setValue(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponseEntity<MyMessageEntity> entityBaseResponseEntity) {
                        super.onNext(entityBaseResponseEntity);

                        if(entityBaseResponseEntity.isSuccess()){
                            MyMessageEntity messageEntity = entityBaseResponseEntity.getResult();
                            if(isRefresh)
                                refreshObservable.finishRefreshing.setValue(true);
                            // Trace: a refresh gets 10 items, so the content layout shows and
                            // currentPage becomes 2. A load-more then gets 3 items, so
                            // finishLoadMore(true) is sent and currentPage becomes 3. The next
                            // load-more gets an empty list and takes the else branch below.
                            if(messageEntity != null && messageEntity.getPageResponse().getData().size() != 0){

                                List<MyMessageEntity.PageResponse.DataBean> list = messageEntity.getPageResponse().getData();

                                    if(currentPage == 1){
                                        // 2: content layout
                                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                    }
                                    if(!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(true);

                                observeMessage.setValue(list);
                                // The page only moves forward after a non-empty page has been
                                // delivered.
                                currentPage++;
                            }else{
                                // Empty on page 1 means there are no messages at all, so the empty
                                // layout is shown. Empty on a later page ends the load-more with
                                // false.
                                if(currentPage == 1){
                                    // 3: empty layout
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                }else{
                                    if(!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }
                            }
                        }else{
                            // A response the server marks as unsuccessful is handled the same way
                            // as a transport error in onError.
                            if(currentPage == 1){
                                // 1: error layout
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                if(isRefresh)
                                    refreshObservable.finishRefreshing.setValue(true);
                            }else{
                                refreshObservable.finishLoadMore.setValue(false);
                            }
                        }
                    }
                });
    }

    public synchronized void readMessage(String msgId){
        MyRepository.readMyMessage(msgId)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>(){

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                        // Failures toast the server's message and call the base class's finish(),
                        // both here and for an unsuccessful response below.
                        finish();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        super.onNext(entity);
                        if(entity.isSuccess()){
                            readMsg.setValue(true);
                        }else{
                            ToastUtils.showShort(entity.getMessage());
                            finish();
                        }
                    }
                });
    }
}
