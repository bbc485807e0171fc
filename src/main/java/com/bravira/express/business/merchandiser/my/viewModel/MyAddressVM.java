/*
 * Backs the address book screen. It loads addresses page by page into observeAddressBook, deletes
 * by id, and checks form input before inserting or updating an entry, reporting results through
 * LiveData and toasts. Paging relies on currentPage inherited from RefreshViewModel: a refresh
 * resets it to 1 and each non-empty page advances it. The same value decides between the page-one
 * layout states and the load-more signals. Insert and update both report to observeInsertAddress.
 */
package com.bravira.express.business.merchandiser.my.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;
import com.bravira.express.business.merchandiser.my.repository.MyRepository;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.StringUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MyAddressVM extends RefreshViewModel {
    /**
     * Each emission is one page of at most 10 entries, not the accumulated list.
     */
    public MutableLiveData<List<MyAddressEntity>> observeAddressBook = new MutableLiveData<>();
    /**
     * Emits the id given to deleteMyAddressBook once the server confirms the delete.
     */
    public MutableLiveData<String> observeDeleteAddress = new MutableLiveData<>();
    /**
     * Shared by insert and update: true for a successful response, false for an unsuccessful one
     * or an error. Input that fails the checks emits nothing.
     */
    public MutableLiveData<Boolean> observeInsertAddress = new MutableLiveData<>();

    public MyAddressVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The page size is fixed at 10. Example: a refresh that returns 10 rows sets currentPage to 1,
     * emits the page and advances to 2. The next load-more asks for page 2, and if that page is
     * empty it sends finishLoadMore(false) and currentPage stays at 2.
     */
    public void getMyAddressBook(final boolean isRefresh, String keyword, int type) {
        // Only a refresh resets the page; a load-more uses whatever page the last non-empty result
        // left.
        if (isRefresh) {
            currentPage = 1;
        }
        // No dialog is shown; progress is reported only through refreshObservable's layout,
        // refresh and load-more signals.
        MyRepository.getMyAddressBook(keyword, currentPage, 10, type)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<PageEntity<MyAddressEntity>>>() {

                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        // When page 1 fails, the error layout is shown and the refresh indicator
                        // stops. A failed later page only ends the load-more with false.
                        if (currentPage == 1) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                        } else {
                            refreshObservable.finishLoadMore.setValue(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponseEntity<PageEntity<MyAddressEntity>> entity) {
                        super.onNext(entity);
                        if (entity.isSuccess()) {
                            PageEntity<MyAddressEntity> result = entity.getResult();
                            // The refresh indicator is stopped before the empty check, so it ends
                            // whether or not rows came back.
                            if (isRefresh) {
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                            // An empty first page shows the empty layout. An empty later page on a
                            // load-more sends finishLoadMore(false), which marks the end of the
                            // data.
                            if (result == null || result.getData().size() == 0) {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                } else {
                                    if (!isRefresh) {
                                        refreshObservable.finishLoadMore.setValue(false);
                                    }
                                }
                            } else {
                                List<MyAddressEntity> getMessageList = result.getData();
                                //加载第一页
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                }
                                // A load-more that brought rows ends with true; a refresh already
                                // stopped its indicator above.
                                if (!isRefresh) {
                                    refreshObservable.finishLoadMore.setValue(true);
                                }
                                observeAddressBook.setValue(getMessageList);
                                // Advanced only after a non-empty page, so an empty or failed load
                                // retries the same page next time.
                                currentPage++;
                            }
                        } else {
                            // An unsuccessful response on page 1 shows the empty layout, unlike
                            // onError, which shows the error layout.
                            if (currentPage == 1) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            } else {
                                if (!isRefresh) {
                                    refreshObservable.finishLoadMore.setValue(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * id is final so the success callback can emit it through observeDeleteAddress for the list to
     * remove.
     */
    public void deleteMyAddressBook(final String id) {
        MyRepository.deleteMyAddressBook(id)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("删除地址中");
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                               @Override
                               protected void onError(ResponseThrowable throwable) {
                                   dismissDialog();
                                   ToastUtils.showShort(throwable.message);
                               }

                               @Override
                               public void onNext(BaseResponseEntity<Object> entity) {
                                   super.onNext(entity);
                                   // The dialog is closed and the server's message shown on
                                   // success and failure alike; only success emits the id.
                                   if (entity.isSuccess()) {
                                       observeDeleteAddress.setValue(id);
                                   }
                                   dismissDialog();
                                   ToastUtils.showShort(entity.getMessage());
                               }
                           }
                );


    }

    /**
     * Input is checked before any request. Any type other than 0 needs a name, every entry needs a
     * phone that passes the mobile or landline check, and type 0 also needs an area.
     */
    public void insertMyAddressBook(String username, String phone, String province, String city, String area, String warehouse, String address,String town, int type) {
        // Type 0 skips the name check. Any other type with an empty username falls to the else
        // branch, which only shows a toast.
        if (type == 0 || !TextUtils.isEmpty(username)) {
            // Example: an empty phone, or one that neither StringUtils.isMobileNO nor
            // StringUtils.IsTelephone accepts, stops here with a toast and no request.
            if (TextUtils.isEmpty(phone) || !(StringUtils.isMobileNO(phone) || StringUtils.IsTelephone(phone))) {
                ToastUtils.showShort("请输入正确手机号码");
                return;
            }
            // Area is required only for type 0; a type 1 entry may leave it empty and still be
            // sent.
            if (TextUtils.isEmpty(area) && type == 0) {
                ToastUtils.showShort("请选择地区");
                return;
            }
            MyRepository.insertMyAddressBook(username, phone, province, city, area, warehouse, address,town, type)
                    .compose(RxUtils.exceptionTransformer())
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showDialog("添加地址中");
                        }
                    })
                    .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                                   @Override
                                   protected void onError(ResponseThrowable throwable) {
                                       dismissDialog();
                                       ToastUtils.showShort(throwable.message);
                                       // An error emits false, so the form's observer learns of
                                       // failures as well as successes.
                                       observeInsertAddress.setValue(false);
                                   }

                                   @Override
                                   public void onNext(BaseResponseEntity<Object> entity) {
                                       super.onNext(entity);
                                       // Emits the server's success flag directly, so an
                                       // unsuccessful response yields false.
                                       observeInsertAddress.setValue(entity.isSuccess());
                                       dismissDialog();
                                       ToastUtils.showShort(entity.getMessage());
                                   }
                               }
                    );
        } else {
            ToastUtils.showShort("请输入收货人名称");
        }
    }

    /**
     * Uses the same checks and the same result flow as insertMyAddressBook, with id naming the
     * record to change. Results also go to observeInsertAddress, so the LiveData alone does not
     * tell an update from an insert.
     */
    public void updateMyAddressBook(String id, String username, String phone, String province, String city, String area, String warehouse, String address,String town, int type) {
        if (type == 0 || !TextUtils.isEmpty(username)) {
            if (TextUtils.isEmpty(phone) || !(StringUtils.isMobileNO(phone) || StringUtils.IsTelephone(phone))) {
                ToastUtils.showShort("请输入正确手机号码");
                return;
            }
            if (TextUtils.isEmpty(area) && type == 0) {
                ToastUtils.showShort("请选择地区");
                return;
            }
            MyRepository.updateMyAddressBook(id, username, phone, province, city, area, warehouse, address,town, type)
                    .compose(RxUtils.exceptionTransformer())
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showDialog("修改地址中");
                        }
                    })
                    .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>() {
                                   @Override
                                   protected void onError(ResponseThrowable throwable) {
                                       dismissDialog();
                                       ToastUtils.showShort(throwable.message);
                                       observeInsertAddress.setValue(false);
                                   }

                                   @Override
                                   public void onNext(BaseResponseEntity<Object> entity) {
                                       super.onNext(entity);
                                       // The success flag is emitted before the dialog closes and
                                       // the server's message is shown.
                                       observeInsertAddress.setValue(entity.isSuccess());
                                       dismissDialog();
                                       ToastUtils.showShort(entity.getMessage());
                                   }
                               }
                    );
        } else {
            ToastUtils.showShort("请输入收货人名称");
        }
    }
}
