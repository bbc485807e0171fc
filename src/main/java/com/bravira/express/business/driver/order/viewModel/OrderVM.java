/*
 * Backs the driver's order list by paging orders of one status from OrderRepository into mldData
 * and looking up the cargo owner's or dispatcher's phone number into observePhone. getOrder uses
 * the inherited currentPage counter: it resets the counter on refresh, advances it only after a
 * non-empty page, and reports progress through refreshObservable's layoutStatus, finishRefreshing
 * and finishLoadMore. The two contact methods show a dialog on subscribe, close it on completion
 * or error, and publish the phone string taken from the response. Every request passes through the
 * shared exception and scheduler transformers and is registered with addSubscribe.
 */
package com.bravira.express.business.driver.order.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.driver.cargo.repository.CargoRepository;
import com.bravira.express.business.driver.order.repository.OrderApiService;
import com.bravira.express.business.driver.order.repository.OrderEntity;
import com.bravira.express.business.driver.order.repository.OrderRepository;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderVM extends RefreshViewModel {
    /**
     * Kept private and exposed through getMldData. It receives only the current page, so an
     * observer that lists every page has to append each one.
     */
    private MutableLiveData<List<OrderEntity.DataBean>> mldData = new MutableLiveData<>();//订单数据观察
    /**
     * Both contact methods write here, so the value does not say which party the number belongs
     * to. Unlike OrderDetailVM, an empty string can be published.
     */
    public MutableLiveData<String> observePhone = new MutableLiveData<>();//联系货主和调度


    public OrderVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取订单
     */
    public void getOrder(@OrderApiService.StatusType int status, boolean isRefresh) {
        //重置加载的页面,即默认
        if (isRefresh) {
            currentPage = 1;
        }
        // Requests page currentPage of 10 orders, passing status through unchanged. Example: a
        // refresh sets page 1, and 10 returned orders move currentPage to 2. A load-more then asks
        // for page 2; if that page is empty or fails, currentPage stays at 2 and the next
        // load-more asks for page 2 again.
        OrderRepository.getOrder(status, currentPage, 10)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<OrderEntity>>() {
                               @Override
                               protected void onError(ResponseThrowable throwable) {
                                   // Overrides onError without calling super. Both gestures end
                                   // with true here, including load-more, which AfterSaleVM ends
                                   // with false. The error layout replaces the screen only while
                                   // currentPage is still 1.
                                   if (isRefresh) {
                                       refreshObservable.finishRefreshing.setValue(true);
                                   } else {
                                       refreshObservable.finishLoadMore.setValue(true);
                                   }
                                   if (currentPage == 1) {
                                       //默认加载时，如果数据加载错误，界面显示错误界面
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                   }
                               }

                               @Override
                               public void onNext(BaseResponseEntity<OrderEntity> entity) {
                                   super.onNext(entity);
                                   if (entity.isSuccess()) {
                                       OrderEntity result = entity.getResult();
                                       //刷新回调
                                       if (isRefresh) {
                                           refreshObservable.finishRefreshing.setValue(true);
                                       }
                                       // A null result and an empty data list both count as no
                                       // data. On page 1 the empty layout is shown. On later pages
                                       // load-more ends with false, and currentPage is not
                                       // advanced in either case.
                                       if (result != null && result.getData().size() != 0) {
                                           //默认加载状态回调
                                           if (currentPage == 1) {
                                               refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                           }
                                           //加载更多回调
                                           if (!isRefresh) {
                                               refreshObservable.finishLoadMore.setValue(true);
                                           }
                                           mldData.setValue(result.getData());
                                           // Moves to the next page only after data arrived, so a
                                           // retry after an empty page asks for the same page.
                                           currentPage++;
                                       } else {
                                           if (currentPage == 1) {
                                               //默认加载为空值，界面显示为空界面
                                               refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                           } else if (!isRefresh) {
                                               refreshObservable.finishLoadMore.setValue(false);
                                           }
                                       }
                                   } else {
                                       // A response marked as failed shows the server message,
                                       // ends the running gesture with true, and shows the error
                                       // layout on page 1. currentPage stays put, so the same page
                                       // is requested next time.
                                       ToastUtils.showShort(entity.getMessage());
                                       if (isRefresh) {
                                           refreshObservable.finishRefreshing.setValue(true);
                                       } else {
                                           refreshObservable.finishLoadMore.setValue(true);
                                       }
                                       if (currentPage == 1) {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                       }
                                   }
                               }
                           }
                );
    }

    public MutableLiveData<List<OrderEntity.DataBean>> getMldData() {
        return mldData;
    }

    /**
     * 联系货主
     */
    public void contactBusiness(String id) {
        // Looks up the cargo owner's phone for the given id. contactDispatcher below follows the
        // same steps against CargoRepository.contactDispatcher.
        CargoRepository.contactBusiness(id)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        // The dialog opens when the request is subscribed and is closed in
                        // onComplete or onError.
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        if (entity.isSuccess()) {
                            Object result = entity.getResult();
                            // Gson turns the untyped result back into JSON text so that org.json
                            // can read its phone key; anything that is not a JSON object ends in
                            // the catch.
                            Gson gson = new Gson();
                            String json = gson.toJson(result);
                            try {
                                JSONObject object = new JSONObject(json);
                                // Unlike OrderDetailVM, an empty phone string is published as is.
                                // A missing phone key makes getString throw, and the catch
                                // shows the "not found" toast.
                                String string = object.getString("phone");
                                observePhone.setValue(string);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("未查到电话");
                            }
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // No super call here. The dialog is dismissed in this method because
                        // onComplete does not follow an error.
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * 联系调度
     *
     * @param id
     */
    public void contactDispatcher(String id) {
        // Same flow as contactBusiness, sent to CargoRepository.contactDispatcher. A missing phone
        // key makes getString throw into the toast, while an empty value is still published to
        // observePhone.
        CargoRepository.contactDispatcher(id)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        if (entity.isSuccess()) {
                            Object result = entity.getResult();
                            Gson gson = new Gson();
                            String json = gson.toJson(result);
                            try {
                                JSONObject object = new JSONObject(json);
                                String string = object.getString("phone");
                                observePhone.setValue(string);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("未查到电话");
                            }
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Closing the dialog on completion pairs with showDialog in doOnSubscribe;
                        // the failure path closes it in onError instead.
                        dismissDialog();
                    }
                });
    }
}
