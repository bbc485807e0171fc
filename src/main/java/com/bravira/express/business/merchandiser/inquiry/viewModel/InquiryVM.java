/*
 * Loads the screens of an inquiry flow from InquiryRepository: paged lists of dedicated lines,
 * categories, reasons and price results, plus the shop cart and the list returned by getList(2).
 * Each result is published through its own MediatorLiveData for the view to observe. Every request
 * uses the same pipeline: the scheduler and exception transformers, addSubscribe when the
 * subscription starts, then an ApiDisposableObserver whose onNext checks isSuccess before posting
 * anything. The paged loaders share the single inherited currentPage counter and report progress
 * through refreshObservable. A caller starts a list with isRefresh true, which resets the counter
 * to 1, and passes false to fetch the next page.
 */
package com.bravira.express.business.merchandiser.inquiry.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.inquiry.bean.CategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.DedicateContentBean;
import com.bravira.express.business.merchandiser.inquiry.bean.ReasonCategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.ShopCartEntity;
import com.bravira.express.business.merchandiser.inquiry.repository.DedicateLineEntity;
import com.bravira.express.business.merchandiser.inquiry.repository.InquiryRepository;
import com.bravira.express.business.merchandiser.order.repository.FuJiaFuWuEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no paging state of its own. currentPage, refreshObservable and the layout status constants
 * come from RefreshViewModel, so one counter serves all five paged loaders below.
 */
public class InquiryVM extends RefreshViewModel {

    /**
     * Holds only the most recently loaded page of lines, not the accumulated list, so an observer
     * that wants load-more to extend the list must append each new value itself.
     */
    private MediatorLiveData<ArrayList<DedicateLineEntity.DataBean>> lineData = new MediatorLiveData<>();
    private MediatorLiveData<ArrayList<CategoryEntity.DataBean>> categoryData = new MediatorLiveData<>();
    /**
     * Filled only by getCategoryFirst, so the first page of a category can be published without
     * touching the paging counter or the refresh state used by categoryData.
     */
    private MediatorLiveData<ArrayList<CategoryEntity.DataBean>> categoryDataDefault = new MediatorLiveData<>();
    private MediatorLiveData<ArrayList<DedicateContentBean.DataBean>> priceResult = new MediatorLiveData<>();
    private MediatorLiveData<ArrayList<ShopCartEntity.DataBean>> shopCartData = new MediatorLiveData<>();
    private MediatorLiveData<List<ReasonCategoryEntity>> reasonData = new MediatorLiveData<>();
    /**
     * Set to true by addShopCart, deleteShopCart and deleteAllShopCart alike, so an observer
     * learns that one of these succeeded but not which.
     */
    private MediatorLiveData<Boolean> addCart = new MediatorLiveData<>();
    private MediatorLiveData<List<FuJiaFuWuEntity>> fujiafuwuList = new MediatorLiveData<>();

    public InquiryVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests one page of dedicated lines, filtered by the start and end location ids and the
     * line name. On success it posts that page to lineData and updates the refresh and load-more
     * indicators.
     */
    public void getLineData(boolean isRefresh, String startLocaId, String endLocaId, String lineName) {
        if (isRefresh) {
            currentPage = 1;
        } else {
            // The page is advanced before the request, and a failed load-more steps it back, so
            // the next load-more asks for the same page again.
            ++currentPage;
        }
        // Pages hold 20 items. For example, a refresh asks for page 1 and two load-mores ask for
        // pages 2 and 3. If the second load-more fails, the counter goes back to 2, and the next
        // load-more asks for page 3 again.
        InquiryRepository.getDedicatedLine(currentPage, 20, startLocaId, endLocaId, lineName)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<DedicateLineEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // currentPage is read when the callback runs, not when the request was
                        // made. A call to another paged loader in between can change which branch
                        // is taken here.
                        if (currentPage == 1) {
                            // Status 1 is set only when the first page fails. A failed later page
                            // keeps the shown list.
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        // isRefresh is the captured method argument, so each response closes the
                        // indicator that its own request opened.
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else {
                            currentPage--;
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<DedicateLineEntity> tBaseResponseEntity) {
                        super.onNext(tBaseResponseEntity);

                        if (tBaseResponseEntity.isSuccess()) {
                            DedicateLineEntity data = tBaseResponseEntity.getResult();

                            // Besides onError, finishRefreshing is only set here, after a
                            // successful refresh response. Non-success responses leave it
                            // untouched.
                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                            // A null result and an empty list are handled the same way. Only page
                            // 1 switches the layout to the empty state, while a later page reports
                            // the end of the data.
                            if (data == null || data.getData().size() == 0) {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    // finishLoadMore(false) marks a load-more that returned
                                    // nothing. The counter is not stepped back here, so it stays
                                    // on the empty page.
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {

                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }
                                if (!isRefresh) {
                                    refreshObservable.finishLoadMore.setValue(true);
                                }

                                // Runs for every non-empty page, so a successful load-more also
                                // brings the layout back to normal if it showed another status.
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);

                                // The cast requires the list returned by getData to be an
                                // ArrayList.
                                lineData.setValue((ArrayList<DedicateLineEntity.DataBean>) data.getData());
                            }
                        } else {
                            // A response that is not a success only shows its message. The layout
                            // status, the load-more indicator and the page counter are left as
                            // they are.
                            ToastUtils.showShort(tBaseResponseEntity.getMessage());
                        }
                    }
                });
    }

    public MediatorLiveData<ArrayList<DedicateLineEntity.DataBean>> getLineData() {
        return lineData;
    }

    /**
     * Uses the same paging and indicator flow as getLineData for categories under firstTypeId and
     * lineName. It also shows a loading dialog and calls finish() when the server reports a
     * failure.
     */
    public void getCategoryData(boolean isRefresh, String firstTypeId, String lineName) {
        if (isRefresh) {
            currentPage = 1;
        } else {
            ++currentPage;
        }

        KLog.d("aaa_getCategoryData: " + firstTypeId);
        InquiryRepository.getCategoryData(currentPage, 20, firstTypeId, lineName)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        // The dialog opened here is closed in onError or onComplete, so every path
                        // that ends the stream dismisses it.
                        showDialog();
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<CategoryEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else {
                            currentPage--;
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<CategoryEntity> data) {
                        super.onNext(data);

                        if (data.isSuccess()) {
                            CategoryEntity categoryEntity = data.getResult();

                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                            // A null or empty category page leaves categoryData unchanged. Only
                            // the layout status or the load-more indicator shows the empty case.
                            if (categoryEntity == null || categoryEntity.getData().size() == 0) {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {

                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }
                                if (!isRefresh) {
                                    refreshObservable.finishLoadMore.setValue(true);
                                }

                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);

                                // Posts only this page. The cast requires getData to return an
                                // ArrayList.
                                categoryData.setValue((ArrayList<CategoryEntity.DataBean>) categoryEntity.getData());
                            }
                        } else {
                            ToastUtils.showShort(data.getMessage());
                            // Unlike getLineData, a non-success response here calls finish() after
                            // the toast.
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

    /**
     * Fetches page 1 with 20 items without reading or changing currentPage or any
     * refreshObservable field. Its result goes to categoryDataDefault instead of categoryData.
     */
    public void getCategoryFirst(String firstTypeId, String lineName) {
        InquiryRepository.getCategoryData(1, 20, firstTypeId, lineName)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<CategoryEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        // dismissDialog runs on error although this method never calls showDialog.
                        // It can close a dialog opened by another request that is still running.
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<CategoryEntity> data) {
                        super.onNext(data);

                        if (data.isSuccess()) {
                            CategoryEntity categoryEntity = data.getResult();

                            // An empty or null result posts nothing, so categoryDataDefault keeps
                            // whatever value it had before.
                            if (categoryEntity == null || categoryEntity.getData().size() == 0) {
                            } else {
                                categoryDataDefault.setValue((ArrayList<CategoryEntity.DataBean>) categoryEntity.getData());
                            }
                        } else {
                            ToastUtils.showShort(data.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    public MediatorLiveData<ArrayList<CategoryEntity.DataBean>> getCategoryData() {
        return categoryData;
    }

    public MediatorLiveData<ArrayList<CategoryEntity.DataBean>> getCategoryDataDefault() {
        return categoryDataDefault;
    }

    /**
     * Pages through reason categories for firstTypeId, 20 per page, with the same indicator
     * handling and dialog as getCategoryData. The response body is the list itself rather than a
     * wrapper entity.
     */
    public void getReasonData(boolean isRefresh, String firstTypeId) {
        if (isRefresh) {
            currentPage = 1;
        } else {
            ++currentPage;
        }
        InquiryRepository.getReasonData(currentPage, 20, firstTypeId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<List<ReasonCategoryEntity>>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else {
                            currentPage--;
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<List<ReasonCategoryEntity>> data) {
                        super.onNext(data);

                        if (data.isSuccess()) {

                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                            // getResult() is read again on each check. A null or empty list counts
                            // as an empty page.
                            if (data.getResult() == null || data.getResult().size() == 0) {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {

                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }
                                if (!isRefresh) {
                                    refreshObservable.finishLoadMore.setValue(true);
                                }

                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);

                                // reasonData receives the server's list directly, with no cast or
                                // copy in this method.
                                reasonData.setValue(data.getResult());
                            }
                        } else {
                            ToastUtils.showShort(data.getMessage());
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

    public MediatorLiveData<List<ReasonCategoryEntity>> getReasonData() {
        return reasonData;
    }

    /**
     * Pages through price results for one inquiry number, 10 per page rather than the 20 the other
     * loaders use. A page is filtered before it is posted.
     */
    public void getPriceResult(boolean isRefresh, String inquirySn) {
        if (isRefresh) {
            currentPage = 1;
        } else {
            ++currentPage;
        }
        InquiryRepository.getPriceResult(currentPage, 10, inquirySn)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<DedicateContentBean>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        if (isRefresh)
                            refreshObservable.finishRefreshing.setValue(true);
                        else {
                            currentPage--;
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<DedicateContentBean> tBaseResponseEntity) {
                        super.onNext(tBaseResponseEntity);

                        if (tBaseResponseEntity.isSuccess()) {
                            DedicateContentBean data = tBaseResponseEntity.getResult();

                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                            // The empty test runs before filtering, so a page whose entries all
                            // lack a line name counts as non-empty. It posts an empty list while
                            // the layout status is set to normal.
                            if (data == null || data.getData().size() == 0) {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh)
                                        refreshObservable.finishLoadMore.setValue(false);
                                }

                            } else {

                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }
                                if (!isRefresh) {
                                    refreshObservable.finishLoadMore.setValue(true);
                                }

                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);

                                // keep only entries that have a line name
                                List<DedicateContentBean.DataBean> enableData = new ArrayList<>();
                                // For example, a page of 10 entries with 3 null line names posts 7
                                // entries, keeping their server order.
                                for (int i= 0; i < data.getData().size(); i ++) {
                                    if(data.getData().get(i).getLineName() != null) {
                                        enableData.add(data.getData().get(i));
                                    }
                                }
                                // The raw cast makes the filtered ArrayList fit the LiveData's
                                // ArrayList type without copying it.
                                priceResult.setValue((ArrayList) enableData);
                            }
                        } else {
                            ToastUtils.showShort(tBaseResponseEntity.getMessage());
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

    public MediatorLiveData<ArrayList<DedicateContentBean.DataBean>> getPriceResult() {
        return priceResult;
    }

    /**
     * Sends one cart item, built from the route's start and end addresses, products, price, days
     * and reason category, as plain strings. It reports success only through addCart.
     */
    public void addShopCart(String id,
                            String lineType,
                            String startAddressName,
                            String startAddressProvinceName,
                            String startAddressCityName,
                            String startAddressDistrictName,
                            String endAddressName,
                            String endAddressProvinceName,
                            String endAddressCityName,
                            String endAddressDistrictName,
                            String products,
                            String price,
                            String days,
                            String reasonCategoryId) {
        InquiryRepository.addShopCart(
                id,
                lineType,
                startAddressName,
                startAddressProvinceName,
                startAddressCityName,
                startAddressDistrictName,
                endAddressName,
                endAddressProvinceName,
                endAddressCityName,
                endAddressDistrictName,
                products,
                price,
                days,
                reasonCategoryId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<String>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {

                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<String> tBaseResponseEntity) {
                        super.onNext(tBaseResponseEntity);

                        if (tBaseResponseEntity.isSuccess()) {
                            // Only a success sets addCart. A failed add leaves its value
                            // unchanged.
                            addCart.setValue(true);
                        }
                        // The server message is shown for both success and failure responses.
                        ToastUtils.showShort(tBaseResponseEntity.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    public MediatorLiveData<Boolean> getAddCart() {
        return addCart;
    }

    public MediatorLiveData<List<FuJiaFuWuEntity>> getFujiafuwuList() {
        return fujiafuwuList;
    }

    /**
     * Pages the shop cart 20 items per page. Unlike the other paged loaders, neither callback sets
     * finishRefreshing or finishLoadMore or steps currentPage back after a failure.
     */
    public void getShopCartList(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        } else {
            ++currentPage;
        }

        InquiryRepository.getShopCartList(currentPage, 20)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<ShopCartEntity>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // Only a failure on page 1 shows the error layout. Errors on later pages
                        // show just the toast.
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(BaseResponseEntity<ShopCartEntity> tBaseResponseEntity) {
                        super.onNext(tBaseResponseEntity);

                        if (tBaseResponseEntity.isSuccess()) {
                            ShopCartEntity data = tBaseResponseEntity.getResult();

                            // A null result posts nothing. An empty data list is still posted, and
                            // the layout is set to normal.
                            if (data != null) {

                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);

                                shopCartData.setValue((ArrayList<ShopCartEntity.DataBean>) data.getData());
                            }
                        } else {
                            ToastUtils.showShort(tBaseResponseEntity.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    public MediatorLiveData<ArrayList<ShopCartEntity.DataBean>> getShopCartData() {
        return shopCartData;
    }

    /**
     * Deletes one cart entry by id and signals success through addCart, the same LiveData used
     * when adding.
     */
    public void deleteShopCart(String id) {
        InquiryRepository.deleteShopCart(id)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<String>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {

                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<String> tBaseResponseEntity) {
                        super.onNext(tBaseResponseEntity);

                        if (tBaseResponseEntity.isSuccess()) {
                            // On success no toast is shown here, unlike addShopCart and
                            // deleteAllShopCart, which show the server message in both cases.
                            addCart.setValue(true);
                        } else {
                            ToastUtils.showShort(tBaseResponseEntity.getMessage());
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
     * Clears the whole cart and sets addCart to true on success, so observers of adds and single
     * deletes react to it too.
     */
    public void deleteAllShopCart() {
        InquiryRepository.deleteAllShopCart()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<String>>() {
                    @Override
                    protected void onError(ResponseThrowable throwable) {

                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<String> tBaseResponseEntity) {
                        super.onNext(tBaseResponseEntity);

                        if (tBaseResponseEntity.isSuccess()) {
                            addCart.setValue(true);
                        }
                        ToastUtils.showShort(tBaseResponseEntity.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * Fetches the list from getList(2) once, without paging or refresh indicators, and publishes
     * it to fujiafuwuList.
     */
    public void getFuJiaFuWu() {
        InquiryRepository.getList(2)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addSubscribe(disposable);
                        showDialog();
                    }

                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<List<FuJiaFuWuEntity>>>() {

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<List<FuJiaFuWuEntity>> tBaseResponseEntity) {
                        super.onNext(tBaseResponseEntity);

                        // The result is posted as returned, including null or an empty list. A
                        // non-success response shows no message and leaves fujiafuwuList
                        // unchanged.
                        if (tBaseResponseEntity.isSuccess()) {
                            List<FuJiaFuWuEntity> result = tBaseResponseEntity.getResult();
                            fujiafuwuList.setValue(result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }
}
