/*
 * Backs several customer screens: paged customer search and selection lists, one customer's detail
 * record, and its send and receive addresses with add, edit and delete. It also serves a paged
 * settlement list and protocol-unit matching. Each method subscribes to a MyCustomerRepository
 * call through addSubscribe and reports results by setting LiveData fields, which screens read
 * through the getters. Layout status and refresh or load-more completion go through
 * refreshObservable. LiveData.setValue must run on the main thread, so every callback here relies
 * on schedulersTransformer delivering results there. search, selectCustometList and
 * getsettlemenList all move the one inherited currentPage, so paging one list on the same instance
 * shifts the others.
 */
package com.bravira.express.business.merchandiser.customer.ViewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.customer.respository.CustomerAddressEntity;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerDetailsEntity;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerEntity;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerRepository;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerSelectEntity;
import com.bravira.express.business.merchandiser.customer.respository.ProtocolUnitEntity;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的客户视图模型
 *  layoutStatus：1 出错，2 成功，3 无数据
 */
public class MyCustomerVM extends RefreshViewModel {
    /**
     * Holds only the rows of the latest search page that reported a non-zero page count, replaced
     * each time, not an accumulated list of all pages.
     */
    private MediatorLiveData<ArrayList<MyCustomerEntity.DataBean>> customerData = new MediatorLiveData<>();
    /**
     * Same as customerData, but filled by selectCustometList for the selection list.
     */
    private MediatorLiveData<ArrayList<MyCustomerSelectEntity.DataBean>> selectCustomerData = new MediatorLiveData<>();
    /**
     * Set by getCustomerInfo to the server's result with no null check on it.
     */
    private MediatorLiveData<MyCustomerDetailsEntity> customerDetailsData = new MediatorLiveData<>();
    /**
     * Receives the status string "success" after updateCustomerInfo succeeds; read through the
     * no-argument updateCustomerInfo() getter.
     */
    private MediatorLiveData<String> updateCustomer = new MediatorLiveData<>();

    /**
     * Address rows for whichever type showCustomerAddress last fetched; send and receive addresses
     * share this one field, so a value does not itself say which side it holds.
     */
    private MediatorLiveData<ArrayList<CustomerAddressEntity.DataBean>> customerAddressData = new MediatorLiveData<>();
    /**
     * Public and mutable, unlike the other fields; getsettlemenList sets it to one page's rows at
     * a time.
     */
    public MutableLiveData<List<SettleMenEntity>> settleMenData = new MutableLiveData<>();

    /**
     * Non-empty protocol-unit matches from queryProtocolUnit; left unchanged when a query finds
     * nothing.
     */
    private MediatorLiveData<List<ProtocolUnitEntity>> proCustomer = new MediatorLiveData<>();

    /**
     * Set to true after a send address is added with type 0 or updated with type 2.
     */
    private MediatorLiveData<Boolean> reloadPutAddress = new MediatorLiveData<>();
    /**
     * Set to true after an address of any other type is added or updated.
     */
    private MediatorLiveData<Boolean> reloadReceiveAddress = new MediatorLiveData<>();
    /**
     * Carries the type passed to deleteCustomerAddress once the server reports success.
     */
    private MediatorLiveData<Integer> isDeleteAdress = new MediatorLiveData<>();


    public MyCustomerVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 搜索
     */
    public void search(final boolean isRefresh, String keyword) {
        // A refresh restarts at page 1, and a load-more advances the page before the request. The
        // error handler steps it back on failure so a retry asks for the same page. Example: after
        // pages 1 and 2, load-more requests page 3; if that fails, currentPage returns to 2.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        // Page size is fixed at 10; the keyword is passed through unchanged.
        addSubscribe(MyCustomerRepository.findCustomer(currentPage,10,keyword)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<MyCustomerEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<MyCustomerEntity> response) {
                        if (response.isSuccess()) {
                            // With no result on a later page, no layout status is set and the
                            // shown rows stay as they are.
                            if (response.getResult()==null){
                                if (currentPage == 1){
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                }
                            }else {
                                MyCustomerEntity dataBean = response.getResult();
                                // A page count of 0 switches to the empty layout even on a later
                                // page, since this branch does not check currentPage.
                                if (dataBean != null && dataBean.getPageCount()!=0) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                    // The list is cast to ArrayList, so the entity must hold an
                                    // ArrayList or this throws ClassCastException.
                                    customerData.setValue((ArrayList<MyCustomerEntity.DataBean>) dataBean.getData());
                                } else {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                }
                            }
                        } else {
                            if (currentPage == 1){
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            }
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    // The raw cast lets a handler typed for ResponseThrowable stand where a
                    // Throwable consumer is expected; it works only while every error reaching it
                    // is a ResponseThrowable.
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        // Only a failed first page replaces the layout with the error view; a
                        // failed later page keeps the rows already shown.
                        if (currentPage == 1){
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        ToastUtils.showShort(throwable.getMessage());
                        if (isRefresh){
                            refreshObservable.finishRefreshing.setValue(true);
                        }else {
                            currentPage--;
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // In RxJava this runs only on completion, never after onError, so the
                        // error path sets finishRefreshing or finishLoadMore itself.
                        if (isRefresh){
                            refreshObservable.finishRefreshing.setValue(true);
                        }else {
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                    }
                }));    }

    /**
     * 搜索
     */
    public void selectCustometList(final boolean isRefresh, String keyword) {
        // Same paging rules as search: refresh resets to 1, and load-more advances first and steps
        // back on error. This method shares currentPage with search.
        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        // Page size 10, as in search; results go to selectCustomerData instead of customerData.
        addSubscribe(MyCustomerRepository.selectCustomerList(currentPage,10,keyword)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<MyCustomerSelectEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<MyCustomerSelectEntity> response) {
                        if (response.isSuccess()) {
                            if (response.getResult()==null){
                                if (currentPage == 1){
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                }
                            }else {
                                MyCustomerSelectEntity dataBean = response.getResult();
                                // As in search, a zero page count shows the empty layout on any
                                // page.
                                if (dataBean != null && dataBean.getPageCount()!=0) {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                                    selectCustomerData.setValue((ArrayList<MyCustomerSelectEntity.DataBean>) dataBean.getData());
                                } else {
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                }
                            }
                        } else {
                            if (currentPage == 1){
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            }
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    // Like the search handler, this one expects every incoming error to be a
                    // ResponseThrowable.
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        if (currentPage == 1){
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        }
                        ToastUtils.showShort(throwable.getMessage());
                        if (isRefresh){
                            refreshObservable.finishRefreshing.setValue(true);
                        }else {
                            // Undoes the advance made at the top, so the failed page is requested
                            // again next time.
                            currentPage--;
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isRefresh){
                            refreshObservable.finishRefreshing.setValue(true);
                        }else {
                            refreshObservable.finishLoadMore.setValue(true);
                        }
                    }
                }));    }


    public MediatorLiveData<ArrayList<MyCustomerEntity.DataBean>> getCustomerData() { return customerData; }

    public MediatorLiveData<ArrayList<MyCustomerSelectEntity.DataBean>> getSelectCustomerData() { return selectCustomerData; }


    /**
     * 查询客户档案
     * */
    public void getCustomerInfo(String customerId){
        addSubscribe(MyCustomerRepository.getCustomerInfo(customerId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Shown when the subscription starts; each of the three callbacks
                        // dismisses it.
                        showDialog("加载中...");
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<MyCustomerDetailsEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<MyCustomerDetailsEntity> response) {
                        dismissDialog();
                        // Both a non-success response and an error end with finish(). Only a
                        // success sets the normal layout and posts the record.
                        if (response.isSuccess()) {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            MyCustomerDetailsEntity entity = response.getResult();
                            customerDetailsData.setValue(entity);
                        } else {
                            ToastUtils.showShort(response.getMessage());
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            finish();
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.getMessage());
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        finish();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                        // finishRefreshing is signalled only on completion; the failure paths end
                        // with finish() instead.
                        refreshObservable.finishRefreshing.setValue(true);
                    }
                }));
    }

    public MediatorLiveData<MyCustomerDetailsEntity> getCustomerDetailsData() { return customerDetailsData; }


    /**
     * 查询地址（type：0发货，1收货）
     */

    public void showCustomerAddress(String customerId,int type){
        // On success the whole list for the given type replaces customerAddressData.
        addSubscribe(MyCustomerRepository.showCustomerAddress(customerId,type)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<CustomerAddressEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<CustomerAddressEntity> response) {
                        if (response.isSuccess()) {
                            CustomerAddressEntity dataBean = response.getResult();
                            // On success the result and its data list must be non-null. An empty
                            // list is posted too, so a deleted last address leaves the list.
                            customerAddressData.setValue((ArrayList<CustomerAddressEntity.DataBean>) dataBean.getData());
                        } else {
                            // A non-success response sets the empty layout but leaves
                            // customerAddressData unchanged.
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    // Errors show the error layout and toast the message; the address list keeps
                    // its last value.
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshObservable.finishRefreshing.setValue(true);
                    }
                }));
        // Runs right after subscribe returns rather than from a callback, so it does not wait for
        // the response; this method shows no dialog of its own.
        dismissDialog();
    }

    /**
     * 分页查询结算列表
     */
    public void getsettlemenList(boolean isRefresh,int settleType){
        // Unlike search, currentPage is not advanced here; it is bumped only after a page with
        // rows arrives, so it names the next page to fetch. Example: refresh sets it to 1, rows
        // arrive and it becomes 2, and the next load-more asks for page 2.
        if (isRefresh) {
            currentPage = 1;
        }

        // Page size 10; settleType is handed to the repository unchanged.
        addSubscribe((Disposable) MyCustomerRepository.getsettlemenList(currentPage,10,settleType)
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .subscribeWith(new ApiDisposableObserver<BaseResponseEntity<PageEntity<SettleMenEntity>>>() {
                    @Override
                    protected void onError(final ResponseThrowable e) {
                        // An error on page 1 shows the error layout. On a later page it only sets
                        // finishLoadMore to false and leaves currentPage alone, so the next
                        // load-more retries the same page.
                        if (currentPage == 1){
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_ERROR);
                            if (isRefresh){
                                refreshObservable.finishRefreshing.setValue(true);
                            }
                        }else {
                            refreshObservable.finishLoadMore.setValue(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponseEntity<PageEntity<SettleMenEntity>> response) {
                        super.onNext(response);
                        if (response.isSuccess()){
                            PageEntity<SettleMenEntity> result = response.getResult();
                            // Refresh completion is signalled for every successful response, empty
                            // or not, before the data checks.
                            if (isRefresh){
                                refreshObservable.finishRefreshing.setValue(true);

                            }
                            // No rows on page 1 shows the empty layout; on a later load-more it
                            // sets finishLoadMore to false. The return skips posting and leaves
                            // currentPage unchanged, so settleMenData keeps its previous page.
                            if (result==null || result.getData().size()==0){
                                if (currentPage == 1){
                                    refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                }else if (!isRefresh){
                                    refreshObservable.finishLoadMore.setValue(false);
                                }
                                return;
                            }
                            List<SettleMenEntity> data = result.getData();
                            // Only the first page switches the layout to normal; later pages leave
                            // it as it is.
                            if (currentPage == 1){
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            }
                            if (!isRefresh){
                                refreshObservable.finishLoadMore.setValue(true);
                            }

                            // Posts just this page's rows, then advances currentPage so the next
                            // load-more fetches the following page.
                            settleMenData.setValue(data);
                            currentPage++;
                        }else{
                            // A non-success response is handled like an empty page and does not
                            // advance currentPage.
                            if (currentPage == 1){
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            }else if (!isRefresh){
                                refreshObservable.finishLoadMore.setValue(false);
                            }
                        }
                    }
                }));
    }


    public MediatorLiveData<ArrayList<CustomerAddressEntity.DataBean>> getCustomerAddressData() { return customerAddressData; }


    public MediatorLiveData<Boolean> getReloadPutAddress() { return reloadPutAddress; }

    public MediatorLiveData<Boolean> getReloadReceiveAddressAddress() { return reloadReceiveAddress; }
    public MediatorLiveData<Integer> getIsDeleteAdress() { return isDeleteAdress; }

    /**
     * Ids 1 to 9 carry the same numbers and labels as AddCustomerFileVM's keys, but 10 is labelled
     * the settlement unit name here, whereas there it is the address key.
     */
    public static final int REQ_SELECT_UNIT = 1;    //客户单位参数
    public static final int REQ_SELECT_CONTACT = 2; //客户联系人
    public static final int REQ_SELECT_CONTACT_PHONE = 3;   //联系电话
    public static final int REQ_SELECT_CUSTOMER_TYPE = 4;   //客户类型
    public static final int REQ_SELECT_COMPANY = 5;   //结算单位
    public static final int REQ_SELECT_REMARK = 6;    //备注
    public static final int REQ_SELECT_SHOPPING = 7; //购货单位名称
    public static final int REQ_SELECT_DELIVERY = 8; //收货单位名称
    public static final int REQ_SELECT_INVOICE = 9; //发票类型
    public static final int REQ_SELECT_JSDW = 10; //结算单位名称


    /**
     * A separate id 11, above the 1 to 10 range, labelled for address-related requests.
     */
    public static final int REQ_ABOUT_ADDRESS= 11;    //地址相关
    /**
     * 新增 发货/收货地址信息
     * @param customerId 客户id
     * @param shippingname 收货人名字
     * @param shippingphone 收货人手机号
     * @param areaProvinceName 地址(省)
     * @param areaCityName 地址（市）
     * @param areaCountyName 地址（区）
     * @param addressInfo 详细地址
     * @param type 类型（0：源地址，1：目的地址）
     * @param remarks 备注
     */
    public void addAddress(String customerId,String shippingname,String shippingphone,String areaProvinceName,String areaCityName,String areaCountyName,String addressInfo,int type,String remarks){
        addSubscribe(MyCustomerRepository.addCustomerAddress(customerId, shippingname, shippingphone, areaProvinceName, areaCityName, areaCountyName, addressInfo, type, remarks)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog("请稍后...");
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<String>>() {
                    @Override
                    public void accept(BaseResponseEntity<String> response) {
                        // The dialog is dismissed and the server message toasted whatever the
                        // outcome; only a "success" status fires a reload signal.
                        dismissDialog();
                        ToastUtils.showShort(response.getMessage());
                        // Success is read from the literal status "success"; getStatus() must not
                        // return null here or equals throws NullPointerException.
                        if (response.getStatus().equals("success")){
                            // Type 0 marks the send side here and fires reloadPutAddress; every
                            // other type fires the receive reload.
                            if (type == 0){
                                reloadPutAddress.setValue(true);
                            }else {
                                reloadReceiveAddress.setValue(true);
                            }
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    // Errors only dismiss the dialog and toast the message field; no reload is
                    // signalled.
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }
                }));
    }


    /**
     * 修改客户信息
     * @param customerId 客户id
     * @param name 客户单位
     * @param contactName 客户联系人
     * @param tel 联系电话
     * @param settleUnit 结算单位
     * @param invoiceType 发票类型
     * @param remarks 备注
     */
    public void updateCustomerInfo(String customerId,String name,String contactName,String tel,String settleUnit,String invoiceType,String remarks,String Invoice){
        addSubscribe(MyCustomerRepository.updateCustomerInfo(customerId,name,contactName,tel,settleUnit,invoiceType,remarks,Invoice)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog("请稍后...");
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<String>>() {
                    @Override
                    public void accept(BaseResponseEntity<String> response) {
                        dismissDialog();
                        ToastUtils.showShort(response.getMessage());
                        // On success the status string itself is posted, so observers of
                        // updateCustomer receive "success".
                        if (response.getStatus().equals("success")){
                            updateCustomer.setValue(response.getStatus());
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    // Errors only dismiss the dialog and toast; updateCustomer is not set.
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }
                }));
    }

    /**
     * 修改客户地址信息
     * @param customerId 客户id
     * @param shippingname 收货人名字
     * @param shippingphone 收货人手机号
     * @param areaProvinceName 地址(省)
     * @param areaCityName 地址（市）
     * @param areaCountyName 地址（区）
     * @param addressInfo 详细地址
     * @param remarks 备注
     * @param type 类型（2：发货地址，其他：收货地址）
     */
    public void updateCustomerAddress(String customerId,String shippingname,String shippingphone,String areaProvinceName,String areaCityName,String areaCountyName,String addressInfo,String remarks,int type){
        // The request carries customerId and the address fields but not type; type only chooses
        // which reload signal fires afterwards.
        addSubscribe(MyCustomerRepository.updateCustomerAddress(customerId,shippingname,shippingphone,areaProvinceName,areaCityName,areaCountyName,addressInfo,remarks)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog("请稍后...");
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<String>>() {
                    @Override
                    public void accept(BaseResponseEntity<String> response) {
                        dismissDialog();
                        ToastUtils.showShort(response.getMessage());
                        if (response.getStatus().equals("success")){
                            // Here 2 marks the send side, whereas addAddress uses 0 for it; any
                            // other value fires the receive reload.
                            if (type == 2){
                                reloadPutAddress.setValue(true);
                            }else {
                                reloadReceiveAddress.setValue(true);
                            }
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }
                }));
    }


    /**
     * 删除地址
     */
    public void deleteCustomerAddress(String customerId,String addressId,int type){
        // Only customerId and addressId are sent; type is passed back through isDeleteAdress on
        // success, so the observer learns which address list it came from.
        addSubscribe(MyCustomerRepository.deleteCustomerAddress(customerId,addressId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog("请稍后...");
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<String>>() {
                    @Override
                    public void accept(BaseResponseEntity<String> response) {
                        dismissDialog();
                        ToastUtils.showShort(response.getMessage());
                        if (response.getStatus().equals("success")){
                          isDeleteAdress.setValue(type);
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }
                }));
    }

    /**
     * Shares its name with the update method but takes no arguments and only returns the
     * updateCustomer LiveData.
     */
    public MediatorLiveData<String> updateCustomerInfo() {
        return updateCustomer;
    }

    /**
     * 匹配协议单位数据源
     */
    public void queryProtocolUnit(String customerId,String customerName,String contactName,String tel,String secondName,String invoice,String remarks,String fidUnit){
        // All eight values go to the repository as given; this query has no paging and no loading
        // dialog.
        addSubscribe(MyCustomerRepository.queryProtocolUnit(customerId, customerName,contactName,tel,secondName,invoice, remarks,fidUnit)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<List<ProtocolUnitEntity>>>() {
                    @Override
                    public void accept(BaseResponseEntity<List<ProtocolUnitEntity>> response) {
                        if (response.isSuccess()) {
                            // The normal layout is set first and replaced by empty when the result
                            // is null or has no rows, so only a non-empty list leaves it normal.
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_NORMAL);
                            List<ProtocolUnitEntity> result = response.getResult();
                            if (result == null) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            } else if (result.size() == 0) {
                                refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                                ToastUtils.showShort("没有查到相关数据");
                            } else {
                                // Only a non-empty list reaches proCustomer, so observers keep the
                                // previous matches after an empty query.
                                proCustomer.setValue(result);
                            }
                        } else {
                            refreshObservable.layoutStatus.setValue(LAYOUT_STATUS_EMPTY);
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    // The error path sets no layout status; it only toasts the message.
                    @Override
                    public void accept(final ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.message);
                    }
                }));
    }

    /**
     * Returns the LiveData that queryProtocolUnit fills.
     */
    public MediatorLiveData<List<ProtocolUnitEntity>> queryUnit() {
        return proCustomer;
    }



}
