/*
 * Collects the fields of a new customer record one at a time into a SparseArray keyed by the
 * REQ_SELECT_* ids, then sends them in one create request. The screen calls addRequestParam as
 * each value is chosen. Later, addCustomerDetail reads the stored entries and takes the shopping
 * and receiving units as arguments. While the request runs, a progress dialog is shown. The
 * outcome is toasted, and finish() is called only when the server reports success.
 */
package com.bravira.express.business.merchandiser.customer.ViewModel;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerApiService;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.net.RetrofitManager;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 *  新建档案视图模型
 */
public class AddCustomerFileVM extends BaseViewModel {

    public AddCustomerFileVM(@NonNull Application application) {
        super(application);
    }

    /**
     * vm层请求接口使用的参数
     */
    private SparseArray<String> addRequestParams = new SparseArray<>();
    /**
     * Keys into addRequestParams; addCustomerDetail reads keys 1, 2, 3, 5, 6 and 9 from the store,
     * while the shopping and receiving units arrive as method arguments instead.
     */
    public static final int REQ_SELECT_UNIT = 1;    //客户单位参数
    public static final int REQ_SELECT_CONTACT = 2; //客户联系人
    public static final int REQ_SELECT_CONTACT_PHONE = 3;   //联系电话
    public static final int REQ_SELECT_CUSTOMER_TYPE = 4;   //客户类型
    public static final int REQ_SELECT_COMPANY = 5;   //结算单位
    public static final int REQ_SELECT_REMARK = 6;    //备注
    public static final int REQ_SELECT_SHOPPING = 7;    //购货单位
    public static final int REQ_SELECT_DELIVERY = 8;    //收货单位
    public static final int REQ_SELECT_INVOICE = 9;    //发票信息
    public static final int REQ_SELECT_ADDRESS = 10;    //地址

    /**
     * Returns the stored shopping-unit value, or null when that key was never set.
     */
    public String getTest(){
        return addRequestParams.get(REQ_SELECT_SHOPPING);
    }

    public void addCustomerDetail(String shoppingUnit,String receiveUnit) {
        String refUnit = addRequestParams.get(REQ_SELECT_UNIT);
        String contactStr = addRequestParams.get(REQ_SELECT_CONTACT);
        String contactTelStr = addRequestParams.get(REQ_SELECT_CONTACT_PHONE);
        String receiveCompanyStr = addRequestParams.get(REQ_SELECT_COMPANY);
        // The invoice entry must already hold a decimal integer string: a missing key gives null,
        // and parseInt then throws NumberFormatException here, before any request is sent. Other
        // missing entries are passed on as null.
        int isInvoiceType = Integer.parseInt(addRequestParams.get(REQ_SELECT_INVOICE));

        String remark = addRequestParams.get(REQ_SELECT_REMARK);
        addSubscribe(RetrofitManager.createService(MyCustomerApiService.class)
                .addCustomerDetail(refUnit, contactStr, contactTelStr, receiveCompanyStr, isInvoiceType, remark,receiveUnit,shoppingUnit)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog("正在创建档案...");
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<String>>() {
                    @Override
                    public void accept(BaseResponseEntity<String> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showShort("创建成功");
                            // The dialog is not dismissed on this path; the completion action
                            // dismisses it.
                            finish();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // In RxJava the completion action does not run after an error, so the
                        // dialog must be dismissed here as well.
                        dismissDialog();
                        ToastUtils.showShort("创建失败");
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }));
    }

    /**
     * Putting the same reqId again replaces the earlier value, so the latest choice is the one
     * sent.
     */
    public void addRequestParam(int reqId, String value){
        addRequestParams.put(reqId, value);
    }
}
