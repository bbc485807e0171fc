/*
 * Loads region lists and address search results and publishes them as LiveData, with a layout
 * status kept in the inherited refreshObservable. getProvince fills preAddressData with top-level
 * regions. getNextAddressList replaces that list with the children of a chosen id and sets isLast
 * when there are none. loadData, judgeAddress and judgeReceiveAddress each send currentPage and
 * PAGE_COUNT and put the whole SelectAddressEntity into addressData. Every request passes through
 * RxUtils' exception and scheduler transformers, and its Disposable is handed to addSubscribe. The
 * callbacks use setValue, which LiveData allows only on the main thread, so they depend on the
 * scheduler transformer delivering results there.
 */
package com.bravira.express.business.merchandiser.address.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.address.repository.AddressRepository;
import com.bravira.express.business.merchandiser.address.repository.SelectAddressEntity;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AddressVM extends RefreshViewModel {
    /**
     * Sent as pageTotal with every search request.
     */
    private static final int PAGE_COUNT = 30;
    /**
     * Sent as pageStart. It starts at 1, and the error handlers of loadData and judgeAddress
     * switch to the error layout only while it is 1.
     */
    private int currentPage = 1;
    /**
     * Set only by getNextAddressList. It becomes true when the parent's children come back as an
     * empty list and false when some come back. A null result or a failure leaves it as it was,
     * and it is false until the first such response.
     */
    private boolean isLast;
    /**
     * Holds the latest search response as a whole. All three search methods write to it, so
     * whichever response arrives last replaces the others.
     */
    private MediatorLiveData<SelectAddressEntity> addressData = new MediatorLiveData<>();
    /**
     * Holds the region level currently offered for selection. It is set to null when a region has
     * no children, so observers must handle a null list.
     */
    private MediatorLiveData<List<SelectAddressEntity.DataBean>> preAddressData = new MediatorLiveData<>();



    public AddressVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests the top-level regions. A null result shows the empty layout. Any list, even an
     * empty one, is published with the normal layout, unlike getNextAddressList, which treats an
     * empty list as the final level.
     */
    public void getProvince() {
        Disposable disposable = AddressRepository.getProvince()
                .compose(RxUtils.<BaseResponseEntity<List<SelectAddressEntity.DataBean>>>exceptionTransformer())
                .compose(RxUtils.<BaseResponseEntity<List<SelectAddressEntity.DataBean>>>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<List<SelectAddressEntity.DataBean>>>() {
                               @Override
                               public void accept(BaseResponseEntity<List<SelectAddressEntity.DataBean>> listBaseResponseEntity) {
                                   if (listBaseResponseEntity.isSuccess()) {
                                       List<SelectAddressEntity.DataBean> result = listBaseResponseEntity.getResult();
                                       if (result == null) {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       } else {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                           preAddressData.setValue(result);
                                       }
                                   } else {
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       // When the server reports failure, its own message is shown
                                       // and the list stays as it was.
                                       ToastUtils.showShort(listBaseResponseEntity.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Transport or mapping errors always show the error layout here,
                                // because this request has no page to check.
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);

                                ToastUtils.showShort(throwable.getMessage());
                            }
                        });
        // The Disposable is only registered with the base class. Nothing here cancels an earlier
        // request, so quick repeated calls can overlap, and the last one to answer sets the data.
        addSubscribe(disposable);
    }

    /**
     * Loads the direct children of parentId. On success there are three outcomes. A null result
     * gives the empty layout and leaves preAddressData untouched. An empty list sets isLast to
     * true and publishes null. Otherwise isLast becomes false and the list is published. For
     * example, picking a district whose children come back as [] marks the selection as complete.
     */
    public void getNextAddressList(String parentId) {
        Disposable disposable = AddressRepository.getNextAddress(parentId)
                .compose(RxUtils.<BaseResponseEntity<List<SelectAddressEntity.DataBean>>>exceptionTransformer())
                .compose(RxUtils.<BaseResponseEntity<List<SelectAddressEntity.DataBean>>>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<List<SelectAddressEntity.DataBean>>>() {
                               @Override
                               public void accept(BaseResponseEntity<List<SelectAddressEntity.DataBean>> listBaseResponseEntity) {
                                   if (listBaseResponseEntity.isSuccess()) {
                                       // Normal is set first and then overridden to empty only for
                                       // a null result, so an empty child list keeps the normal
                                       // layout.
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                       List<SelectAddressEntity.DataBean> result = listBaseResponseEntity.getResult();
                                       if (result == null) {
                                           refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       } else if (result.size() == 0) { //没有下级地区，标记为最后一级
                                           isLast = true;
                                           // isLast is written just before preAddressData here and
                                           // at the next branch. An observer of preAddressData can
                                           // therefore read getIsLast and see the matching value.
                                           preAddressData.setValue(null);
                                       } else {
                                           isLast = false;
                                           preAddressData.setValue(result);
                                       }
                                   } else {
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       ToastUtils.showShort(listBaseResponseEntity.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                ToastUtils.showShort(throwable.getMessage());
                            }
                        });
        addSubscribe(disposable);
    }
    /**
     * Free-text search. address is posted under the adddress key together with currentPage and
     * PAGE_COUNT.
     */
    public void loadData(String address) {
        Disposable disposable = AddressRepository.searchAddress(currentPage,PAGE_COUNT,address)
                .compose(RxUtils.<BaseResponseEntity<SelectAddressEntity>>exceptionTransformer())
                .compose(RxUtils.<BaseResponseEntity<SelectAddressEntity>>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<SelectAddressEntity>>() {
                               @Override
                               public void accept(BaseResponseEntity<SelectAddressEntity> listBaseResponseEntity) {
                                   if (listBaseResponseEntity.isSuccess()) {
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                       SelectAddressEntity result = listBaseResponseEntity.getResult();
                                       // A successful response must carry a non-null result,
                                       // because getData is called on it directly. A null data
                                       // list keeps the normal layout, and only an empty one
                                       // switches to empty. The entity is published in both cases.
                                       // For example, data [] gives the empty layout and still
                                       // sets addressData.
                                       if (result.getData() != null) {
                                           if (result.getData().size() == 0) {
                                               refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                           }
                                       }
                                       addressData.setValue(result);
                                   } else {
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       ToastUtils.showShort(listBaseResponseEntity.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error layout is shown only on the first page. On any other
                                // page only the toast appears, and the layout status is left
                                // unchanged.
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                }
                                ToastUtils.showShort(throwable.getMessage());
                            }
                        });
        addSubscribe(disposable);
    }
    /**
     * Paged search by addressId and name against the sending-side endpoint. Success is handled as
     * in loadData, apart from a failed response.
     */
    public void judgeAddress(String addressId,String name) {
        Disposable disposable = AddressRepository.judgeAddress(currentPage,PAGE_COUNT,addressId,name)
                .compose(RxUtils.<BaseResponseEntity<SelectAddressEntity>>exceptionTransformer())
                .compose(RxUtils.<BaseResponseEntity<SelectAddressEntity>>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<SelectAddressEntity>>() {
                               @Override
                               public void accept(BaseResponseEntity<SelectAddressEntity> listBaseResponseEntity) {
                                   if (listBaseResponseEntity.isSuccess()) {
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                       SelectAddressEntity result = listBaseResponseEntity.getResult();
                                       if (result.getData() != null) {
                                           if (result.getData().size() == 0) {
                                               refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                           }
                                       }
                                       addressData.setValue(result);
                                   } else {
                                       // Unlike loadData and judgeReceiveAddress, a failed
                                       // response here only shows the message and does not switch
                                       // to the empty layout.
                                       ToastUtils.showShort(listBaseResponseEntity.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (currentPage == 1) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                                }
                                ToastUtils.showShort(throwable.getMessage());
                            }
                        });
        addSubscribe(disposable);
    }
    /**
     * Same request shape as judgeAddress, sent to the receiving-side endpoint, with the same empty
     * and normal handling on success.
     */
    public void judgeReceiveAddress(String addressId,String name) {
        Disposable disposable = AddressRepository.judgeReceiveAddress(currentPage,PAGE_COUNT,addressId,name)
                .compose(RxUtils.<BaseResponseEntity<SelectAddressEntity>>exceptionTransformer())
                .compose(RxUtils.<BaseResponseEntity<SelectAddressEntity>>schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<SelectAddressEntity>>() {
                               @Override
                               public void accept(BaseResponseEntity<SelectAddressEntity> listBaseResponseEntity) {
                                   if (listBaseResponseEntity.isSuccess()) {
                                       // As in the other searches, getData is read on the result
                                       // without a null check, so a successful response must
                                       // include a result.
                                       SelectAddressEntity result = listBaseResponseEntity.getResult();
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                       if (result.getData() != null) {
                                           if (result.getData().size() == 0) {
                                               refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                           }
                                       }
                                       addressData.setValue(result);
                                   } else {
                                       refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                       ToastUtils.showShort(listBaseResponseEntity.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors here are logged and shown as a toast but never change the
                                // layout status, even on the first page, so the previous status
                                // stays on screen.
                                KLog.d("aaa_response_error: "+throwable.toString());
                                ToastUtils.showShort(throwable.getMessage());
                            }
                        });
        addSubscribe(disposable);
    }

    /**
     * Returned as MediatorLiveData, so callers can add sources or set values as well as observe.
     */
    public MediatorLiveData<SelectAddressEntity> getAddressData() {
        return addressData;
    }
    public MediatorLiveData<List<SelectAddressEntity.DataBean>> getPreAddressData() {
        return preAddressData;
    }

    /**
     * isLast is a plain field, not LiveData, so reading it does not notify anyone. It is up to
     * date whenever preAddressData has just changed through getNextAddressList.
     */
    public boolean getIsLast() {
        return isLast;
    }
}
