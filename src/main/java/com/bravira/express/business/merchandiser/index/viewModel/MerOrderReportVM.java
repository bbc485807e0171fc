/*
 * Drives the merchant order report screens. It runs paged order searches by time or by filter
 * values, loads one order's details, adds a remark, lists pickup drivers, and cancels or deletes
 * an order. Each action builds an RxJava chain from ReportOrderRepository or MerOrderRepository,
 * registers the disposable with addSubscribe on subscription, and reports results through
 * MediatorLiveData fields and toasts. The four searches share the inherited currentPage counter,
 * refreshObservable and orderData, so only one list should page through this instance at a time.
 * Every request except contactDriver shows the inherited progress dialog on subscribe and
 * dismisses it on completion or error.
 */
package com.bravira.express.business.merchandiser.index.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.index.repository.MerOrderReportEntity;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.index.repository.ReportOrderRepository;
import com.bravira.express.business.merchandiser.order.repository.ContactDriverEntity;
import com.bravira.express.business.merchandiser.order.repository.MerOrderRepository;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MerOrderReportVM extends RefreshViewModel {

    //订单数据
    private MediatorLiveData<ArrayList<MerOrderReportEntity.DataBean>> orderData=new MediatorLiveData<>();


    /**
     * Set to whatever result a successful details response carries, which may be null.
     */
    private MediatorLiveData<OrderReportDetailsEntity> orderDetailsData=new MediatorLiveData<>();


    /**
     * Only ever set to true, after a remark is saved; a failure posts nothing.
     */
    private MediatorLiveData<Boolean> remarkData=new MediatorLiveData<>();

    /**
     * Shared by cancelOrder and deleteOrder, and public unlike the other fields, so an observer
     * cannot tell which of the two actions succeeded.
     */
    public MediatorLiveData<Boolean> cancelData=new MediatorLiveData<>();




    //取件司机
    private MediatorLiveData<List<ContactDriverEntity>> driverData=new MediatorLiveData<>();


    public MerOrderReportVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 根据时间查询所有订单.
     */

    public void searchTimeOrder(final boolean isRefresh, String startTime, String endTime) {

        // A refresh restarts at page 1, and a load-more pre-increments; for example, currentPage 2
        // becomes 3 and page 3 is requested with 10 rows per page.
        currentPage = isRefresh ?  1 :  ++currentPage ;
        ReportOrderRepository.searchOrderByTime(currentPage,10,startTime,endTime)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<MerOrderReportEntity>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                // The dialog must be closed here because onComplete does not run after an error.
                dismissDialog();
                if (isRefresh){
                    refreshObservable.finishRefreshing.setValue(true);
                }else {
                    // Undoes the pre-increment so the next load-more asks for the same page again;
                    // for example, a failed page 3 leaves currentPage at 2.
                    currentPage--;
                    refreshObservable.finishLoadMore.setValue(true);
                }
                ToastUtils.showShort(throwable.message);

            }

            @Override
            public void onNext(BaseResponseEntity<MerOrderReportEntity> entity) {
                super.onNext(entity);

                // An unsuccessful response only shows its message; no LiveData or refresh state
                // changes.
                if (entity.isSuccess()){
                    MerOrderReportEntity result=entity.getResult();
                    if (isRefresh){
                        // Ends the pull-to-refresh indicator on any successful refresh, whether or
                        // not rows came back.
                        refreshObservable.finishRefreshing.setValue(true);
                    }
                    //数据为空
                    if (result==null||result.getData().size()==0){
                        if (currentPage!=1){
                            if (!isRefresh){
                                // Load-more is finished with false here, unlike the true sent when
                                // rows arrive; this is reached only when paging past page 1.
                                refreshObservable.finishLoadMore.setValue(false);

                            }
                        }
                        // orderData is still posted so observers see the empty page; a null result
                        // becomes a new empty list.
                        orderData.setValue(result != null ? (ArrayList<MerOrderReportEntity.DataBean>) result.getData()
                                : new ArrayList<MerOrderReportEntity.DataBean>());
                        ToastUtils.showShort("没有更多数据了");
                    }else {
                        if (currentPage==1){
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        }
                        if (!isRefresh){
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        // A non-empty page always restores the normal layout status, whichever
                        // page it is.
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        orderData.setValue((ArrayList<MerOrderReportEntity.DataBean>) result.getData());
                    }

                }else {
                    ToastUtils.showShort(entity.getMessage());
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Closes the dialog after any response, successful or not, since onNext never
                // dismisses it.
                dismissDialog();
            }
        });
    }


    /**
     * 根据时间查询商家订单.
     */

    public void searchTimeMerOrder(final boolean isRefresh, String startTime, String endTime) {

        // Uses the same paging and LiveData handling as searchTimeOrder, but the request is scoped
        // to the current user's id. Both methods write the same currentPage and orderData.
        currentPage = isRefresh ?  1 :  ++currentPage ;
        ReportOrderRepository.searchMerOrderByTime(currentPage,10,startTime,endTime)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<MerOrderReportEntity>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                dismissDialog();
                if (isRefresh){
                    refreshObservable.finishRefreshing.setValue(true);
                }else {
                    // A failed load-more rolls back to the last page that loaded.
                    currentPage--;
                    refreshObservable.finishLoadMore.setValue(true);
                }
                ToastUtils.showShort(throwable.message);

            }

            @Override
            public void onNext(BaseResponseEntity<MerOrderReportEntity> entity) {
                super.onNext(entity);

                if (entity.isSuccess()){
                    MerOrderReportEntity result=entity.getResult();
                    if (isRefresh){
                        // The refresh indicator is finished before the empty-page check, so both
                        // branches leave it closed.
                        refreshObservable.finishRefreshing.setValue(true);
                    }
                    //数据为空
                    if (result==null||result.getData().size()==0){
                        if (currentPage!=1){
                            if (!isRefresh){
                                refreshObservable.finishLoadMore.setValue(false);

                            }
                        }
                        // An empty merchant page still reaches observers, as an empty list when
                        // the result is null.
                        orderData.setValue(result != null ? (ArrayList<MerOrderReportEntity.DataBean>) result.getData()
                                : new ArrayList<MerOrderReportEntity.DataBean>());
                        ToastUtils.showShort("没有更多数据了");
                    }else {
                        if (currentPage==1){
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        }
                        if (!isRefresh){
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        // Posts just this page's rows; any earlier pages are not included.
                        orderData.setValue((ArrayList<MerOrderReportEntity.DataBean>) result.getData());
                    }

                }else {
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



    /**
     * 根据条件查询所有订单.
     */

    public void searchValueOrder(final boolean isRefresh, String startTime, String endTime, String sendName
            , String sendAddress, String receiveName, String receiveAddress, String orderNo) {

        // Pages like the time searches, with the sender, receiver and order-number filters passed
        // along. A new set of filters should be sent with isRefresh true so paging restarts at 1
        // instead of continuing from the previous count.
        currentPage = isRefresh ?  1 :  ++currentPage ;
        ReportOrderRepository.searchOrderByValue(currentPage,10,startTime,endTime,sendName,sendAddress,receiveName,receiveAddress,orderNo)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<MerOrderReportEntity>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                dismissDialog();
                if (isRefresh){
                    refreshObservable.finishRefreshing.setValue(true);
                }else {
                    // Restores currentPage so that retrying the load-more requests the same
                    // filtered page.
                    currentPage--;
                    refreshObservable.finishLoadMore.setValue(true);
                }
                ToastUtils.showShort(throwable.message);

            }

            @Override
            public void onNext(BaseResponseEntity<MerOrderReportEntity> entity) {
                super.onNext(entity);

                if (entity.isSuccess()){
                    MerOrderReportEntity result=entity.getResult();
                    if (isRefresh){
                        refreshObservable.finishRefreshing.setValue(true);
                    }
                    //数据为空
                    if (result==null||result.getData().size()==0){
                        // On a refresh this check is false, so only a load-more past page 1 sends
                        // finishLoadMore false.
                        if (currentPage!=1){
                            if (!isRefresh){
                                refreshObservable.finishLoadMore.setValue(false);

                            }
                        }
                        orderData.setValue(result != null ? (ArrayList<MerOrderReportEntity.DataBean>) result.getData()
                                : new ArrayList<MerOrderReportEntity.DataBean>());
                        // The no-more-data toast also appears when the first page of a filtered
                        // search is empty.
                        ToastUtils.showShort("没有更多数据了");
                    }else {
                        if (currentPage==1){
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        }
                        if (!isRefresh){
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        orderData.setValue((ArrayList<MerOrderReportEntity.DataBean>) result.getData());
                    }

                }else {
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


    /**
     * 根据条件查询商家订单.
     */

    public void searchValueMerOrder(final boolean isRefresh, String startTime, String endTime, String sendName
            , String sendAddress, String receiveName, String receiveAddress, String orderNo) {

        // Merchant-scoped version of searchValueOrder; the repository adds the current user's id
        // ahead of the time range and filters.
        currentPage = isRefresh ?  1 :  ++currentPage ;
        ReportOrderRepository.searchMerOrderByValue(currentPage,10,startTime,endTime,sendName,sendAddress,receiveName,receiveAddress,orderNo)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<MerOrderReportEntity>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                dismissDialog();
                if (isRefresh){
                    refreshObservable.finishRefreshing.setValue(true);
                }else {
                    // A failed load-more steps currentPage back by one.
                    currentPage--;
                    refreshObservable.finishLoadMore.setValue(true);
                }
                ToastUtils.showShort(throwable.message);

            }

            @Override
            public void onNext(BaseResponseEntity<MerOrderReportEntity> entity) {
                super.onNext(entity);

                if (entity.isSuccess()){
                    MerOrderReportEntity result=entity.getResult();
                    if (isRefresh){
                        refreshObservable.finishRefreshing.setValue(true);
                    }
                    //数据为空
                    if (result==null||result.getData().size()==0){
                        if (currentPage!=1){
                            if (!isRefresh){
                                // Signals an empty later page to the load-more control with false.
                                refreshObservable.finishLoadMore.setValue(false);

                            }
                        }
                        orderData.setValue(result != null ? (ArrayList<MerOrderReportEntity.DataBean>) result.getData()
                                : new ArrayList<MerOrderReportEntity.DataBean>());
                        ToastUtils.showShort("没有更多数据了");
                    }else {
                        if (currentPage==1){
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        }
                        if (!isRefresh){
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                        // The page's list is posted as returned, cast to ArrayList.
                        orderData.setValue((ArrayList<MerOrderReportEntity.DataBean>) result.getData());
                    }

                }else {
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




    public MediatorLiveData<ArrayList<MerOrderReportEntity.DataBean>> getOrderData(){
        return orderData;
    }

    //获取订单详情数据
    public void getOrderDetails(String orderId){
        // Any failure, whether a thrown error or an unsuccessful response, shows the message and
        // then calls the inherited finish().
        ReportOrderRepository.getOrderDetails(orderId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<OrderReportDetailsEntity>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                ToastUtils.showShort(throwable.message);
                dismissDialog();
                // Runs after the toast and the dialog dismissal, so both happen before finish.
                finish();
            }

            @Override
            public void onNext(BaseResponseEntity<OrderReportDetailsEntity> entity) {
                super.onNext(entity);
                if (entity.isSuccess()){
                    //获取详情数据成功
                    OrderReportDetailsEntity result=entity.getResult();
                    // Posted without a null check, so observers must handle a null details object.
                    orderDetailsData.setValue(result);
                }else {
                    ToastUtils.showShort(entity.getMessage());
                    // The dialog for this path is closed later by onComplete.
                    finish();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissDialog();
            }
        });
    }

    public MediatorLiveData<OrderReportDetailsEntity> getOrderDetailsData(){
        return orderDetailsData;
    }


    //添加备注信息
    public void addRemarkInfo(String orderId,String remark){
        // The result goes to remarkData only on success; the server message is toasted in every
        // case.
        ReportOrderRepository.addReportRemark(orderId,remark)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<String>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                // Error path: the dialog is closed here because onComplete is skipped after an
                // error.
                ToastUtils.showShort(throwable.getMessage());
                dismissDialog();
            }

            @Override
            public void onNext(BaseResponseEntity<String> entity) {
                super.onNext(entity);
                if (entity.isSuccess()){
                    remarkData.setValue(true);
                }
                // Shown whether or not the remark was saved, so the server's message is the only
                // feedback on failure.
                ToastUtils.showShort(entity.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissDialog();
            }
        });
    }


    public MediatorLiveData<Boolean> getRemarkData(){
        return remarkData;
    }






    /**
     *  获取司机列表
     */
    public void contactDriver(String orderId){
        // Shows no dialog, so there is no onComplete override to dismiss one.
        MerOrderRepository.contactDriver(orderId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<List<ContactDriverEntity>>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                // An error only shows a toast; driverData keeps its previous list.
                ToastUtils.showShort(throwable.message);

            }

            @Override
            public void onNext(BaseResponseEntity<List<ContactDriverEntity>> entity) {
               super.onNext(entity);
               if (entity.isSuccess()){
                   // The layout is set back to normal before the drivers are posted, so observers
                   // see the normal state first.
                   refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                   driverData.setValue(entity.getResult());
               }else {
                   ToastUtils.showShort(entity.getMessage());
               }

            }
        });
    }

    public MediatorLiveData<List<ContactDriverEntity>> getDriverData(){
        return driverData;
    }


    //取消订单
    public void cancelOrder(String orderId){
        // Success posts true to cancelData; the server message is shown either way.
        MerOrderRepository.cancelOrder(orderId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                ToastUtils.showShort(throwable.getMessage());
                dismissDialog();
            }

            @Override
            public void onNext(BaseResponseEntity<Object> entity) {
                super.onNext(entity);
                if (entity.isSuccess()){
                    // Observers of cancelData receive this same true from deleteOrder.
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
     * Follows the same flow as cancelOrder and posts to the same cancelData on success.
     */
    public void deleteOrder(String orderId){
        MerOrderRepository.deleteOrder(orderId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 统一的Result处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addSubscribe(disposable);
                        showDialog();
                    }
                }).subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
            @Override
            protected void onError(ResponseThrowable throwable) {
                ToastUtils.showShort(throwable.getMessage());
                // The dialog is closed here because a failed chain does not reach onComplete.
                dismissDialog();
            }

            @Override
            public void onNext(BaseResponseEntity<Object> entity) {
                super.onNext(entity);
                if (entity.isSuccess()){
                    cancelData.setValue(true);
                }
                // The server message is shown after both successful and unsuccessful deletes.
                ToastUtils.showShort(entity.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissDialog();
            }
        });
    }


}
