/*
 * Backs the order entry and order edit screens. The public methods take form values, serialize
 * lists of LoadingWayEntity into JSON text, call PlaceOrderRepository and report the outcome
 * through four LiveData fields that the view observes. The order, update and insurance calls show
 * a progress dialog on subscription and dismiss it on error or completion; the two unit queries
 * run without one. Results are published with setValue, which LiveData allows only on the main
 * thread, so delivery must happen there. Server messages and error messages are shown as short
 * toasts.
 */
package com.bravira.express.business.merchandiser.placeorder.viewModel;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.RefreshViewModel;
import com.bravira.express.business.merchandiser.customer.respository.ProtocolUnitEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.PlaceOrderRepository;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.InsuranceFeeEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingWayEntity;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.http.ApiDisposableObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaceOrderVM extends RefreshViewModel  {
    /**
     * Set to true after a successful addOrder and exposed through getToOrder; failed calls set
     * nothing, so observers only ever see success.
     */
    private MediatorLiveData<Boolean> toOrderData = new MediatorLiveData<>();
    /**
     * Set to true after a successful order revision; it is public and read directly, with no
     * getter.
     */
    public MediatorLiveData<Boolean> updateOrderData = new MediatorLiveData<>();

    /**
     * Holds the sumBasePrice text from the insurance-fee call, or "-1" when the server reports
     * failure; a network or parse error sets nothing.
     */
    private MediatorLiveData<String> FeeData = new MediatorLiveData<>();
    /**
     * Receives the unit list from both queryProtocolUnit and queryProtocolUnitProtocol, so an
     * observer cannot tell which call produced the latest value.
     */
    private MediatorLiveData<List<ProtocolUnitEntity>> proCustomer = new MediatorLiveData<>();

    public PlaceOrderVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Places a new order. Every argument goes straight into the request except loadingWays, which
     * getLoadItemData1 turns into the nested goodsJson text; an empty list gives "[]".
     */
    public void toOrder(String agreementType,//托运协议
                        String customerId,//客户ID
                        String carrierLineId,//承运线路
                        String openPoint,//首款支付比例
                        int loadMethod,//装运方式
                        String baseFree,//基础运费
                        String sendFree,//送货费
                        String insuranceFree,//保险费
                        String businessFree,//商务费
                        String otherFree,//其他费用
                        String woodenFree,//木架费
                        String takeFree,//提货费
                        String collectMoney,//代收货款
                        String unitPrice,//单位金额
                        String upstairsFree,//上楼费
                        String allFree,//总费用
                        String receiptCount,//回单份数
                        int isInvoice,//是否需要发票
                        int handover,//是否需要交接单
                        int isWooden,//是否需要木架
                        String taxes,//含税
                        int settlementType,//结算方式
                        String nowPayMoney,//现付
                        String toPayMoney,//到付
                        String orderNote,//备注
                        String sender,//发货人
                        String senderPhone,//发货人电话
                        String endAddress,//目的地
                        String receivedPeople,//收货人
                        String receivedPhone,//收货人联系方式
                        String receivedAddress,//收货地址
                        String receivedHouse,//门牌号
                        ArrayList<LoadingWayEntity> loadingWays,//提送货数据
                        String projectName//项目名称
    ){

        // The dialog opens in doOnSubscribe and is closed in both onError and onComplete, because
        // exactly one of those ends the stream; onNext never closes it.
        PlaceOrderRepository.toOrder(agreementType, customerId,carrierLineId, openPoint, loadMethod, baseFree, sendFree, insuranceFree, businessFree, otherFree, woodenFree, takeFree,
                collectMoney, unitPrice, upstairsFree, allFree, receiptCount, isInvoice, handover, isWooden, taxes, settlementType,
                nowPayMoney, toPayMoney, orderNote, sender, senderPhone, endAddress,
                receivedPeople, receivedPhone, receivedAddress, receivedHouse
                , getLoadItemData1(loadingWays).toString(),projectName)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable){
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>(){
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        super.onNext(entity);
                        // A failure response still arrives in onNext; it leaves toOrderData
                        // untouched, and the server's message is toasted in both cases.
                        if(entity.isSuccess()) {
                            toOrderData.setValue(true);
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
     * Revises an existing order. loadingWays goes through getEditLoadItemData, which adds each
     * good's id ("" for goods without one), and delGoodsIds is serialized separately by Gson.
     */
    public void toUpdateOrder(String agreementType,//托运协议
                              String orderId,//订单ID
                              String customerId,//客户ID
                              String carrierLineId,//承运线路
                              String openPoint,//首款支付比例
                              int loadMethod,//装运方式
                              String baseFree,//基础运费
                              String sendFree,//送货费
                              String insuranceFree,//保险费
                              String businessFree,//商务费
                              String otherFree,//其他费用
                              String woodenFree,//木架费
                              String takeFree,//提货费
                              String collectMoney,//代收货款
                              String unitPrice,//单位金额
                              String upstairsFree,//上楼费
                              String allFree,//总费用
                              String receiptCount,//回单份数
                              int isInvoice,//是否需要发票
                              int handover,//是否需要交接单
                              int isWooden,//是否需要木架
                              String taxes,//含税
                              int settlementType,//结算方式
                              String nowPayMoney,//现付
                              String toPayMoney,//到付
                              String orderNote,//备注
                              String sender,//发货人
                              String senderPhone,//发货人电话
                              String endAddress,//目的地
                              String receivedPeople,//收货人
                              String receivedPhone,//收货人联系方式
                              String receivedAddress,//收货地址
                              String receivedHouse,//门牌号
                              ArrayList<LoadingWayEntity> loadingWays,//提送货数据
                              ArrayList<String> delGoodsIds,//删除的商品id
                              String projectName//项目名称

    ){
        JSONArray jsonArray = getEditLoadItemData(loadingWays);
        String delGoodsIdsJson = getDelGoodsIdsJson(delGoodsIds);
        KLog.d(" delGoodsIdsJson: " +delGoodsIdsJson);

        PlaceOrderRepository.updateOrder(agreementType,orderId, customerId,carrierLineId, openPoint, loadMethod, baseFree, sendFree, insuranceFree, businessFree, otherFree, woodenFree, takeFree,
                collectMoney, unitPrice, upstairsFree, allFree, receiptCount, isInvoice, handover, isWooden, taxes, settlementType,
                nowPayMoney, toPayMoney, orderNote, sender, senderPhone, endAddress,
                receivedPeople, receivedPhone, receivedAddress, receivedHouse
                , jsonArray.toString(), delGoodsIdsJson,projectName)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable){
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<Object>>(){
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<Object> entity) {
                        super.onNext(entity);
                        // As in toOrder, only a success response sets updateOrderData to true, and
                        // the message of any response is toasted.
                        if(entity.isSuccess()) {
                            updateOrderData.setValue(true);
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
     * Gson writes the list as a JSON array of strings, for example ["12","15"]; an empty list
     * gives "[]" and a null list gives the text "null".
     */
    private String getDelGoodsIdsJson(ArrayList<String> delGoodsIds) {
        Gson gson = new Gson();
        return gson.toJson(delGoodsIds);
    }


    /**
     * toOrderData is private, so the view observes it only through this getter.
     */
    public MediatorLiveData<Boolean> getToOrder() {
        return toOrderData;
    }

    public MediatorLiveData<List<ProtocolUnitEntity>> getProCustomer() {
        return proCustomer;
    }


    /**
     * Requests the insurance fee for every good in loadingWays, with the goods flattened by
     * getLoadItemInsurance.
     */
    public void getInsuranceFee(ArrayList<LoadingWayEntity> loadingWays)
    {
        JSONArray jsonArray = getLoadItemInsurance(loadingWays);
        // Null means either a good had no count, in which case the builder has already toasted, or
        // building threw; in both cases no request is sent and no dialog opens.
        if(jsonArray==null)
        {
            return;
        }
        PlaceOrderRepository.getInsuranceFee(jsonArray.toString())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable){
                        showDialog();
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<InsuranceFeeEntity>>(){
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponseEntity<InsuranceFeeEntity> entity) {
                        super.onNext(entity);
                        if(entity.isSuccess()) {
                            // Only sumBasePrice is forwarded, and a success response needs a
                            // non-null result here.
                            FeeData.setValue(entity.getResult().getSumBasePrice());
                        }else {
                            // "-1" marks a failed fee lookup, so observers must check for it
                            // before treating the text as a number.
                            FeeData.setValue("-1");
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



    public MediatorLiveData<String> getFee() {
        return FeeData;
    }


    /**
     * Looks up units for the weights of all goods in loadingWays, which getLoadItemUnit flattens
     * in loading-way then goods order. Runs without a dialog; a success response is posted as it
     * is, and a failure only shows the message.
     */
    public void queryProtocolUnit(String customerId,//协议编号
                                  String takeProvince,//发货地 省
                                  String takeCity,//发货地 市
                                  String takeArea,//发货地 区县
                                  String takeTown,//发货地 街道
                                  String pickupProvince,//收货地 省
                                  String pickupCity,//收货地 市
                                  String pickuparea,//收货地 区县
                                  ArrayList<LoadingWayEntity> loadingWays//提送货数据

    )
    {
         /**
          * 根据重量获取计价方式
          */


        PlaceOrderRepository.queryUnit(customerId, takeProvince, takeCity, takeArea, takeTown, pickupProvince, pickupCity, pickuparea
                   ,getLoadItemUnit(loadingWays).toString())
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                        }
                    })
                    .subscribe(new ApiDisposableObserver<BaseResponseEntity<List<ProtocolUnitEntity>>>(){
                        // Errors are only toasted, and proCustomer keeps its previous value.
                        @Override
                        protected void onError(ResponseThrowable throwable) {
                            ToastUtils.showShort(throwable.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponseEntity<List<ProtocolUnitEntity>> entity) {
                            super.onNext(entity);
                            if(entity.isSuccess()) {
                                // The list is posted even when null or empty, so observers of
                                // proCustomer must handle both cases.
                                List<ProtocolUnitEntity> list = entity.getResult();
                                proCustomer.setValue(list);

                            }else{
                                ToastUtils.showShort(entity.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
    }


    /**
     * Sends the same request as queryProtocolUnit, but the caller passes weihtsJson ready-made.
     * The response handling is stricter: only a success with a non-empty list reaches proCustomer,
     * and an empty or null list is treated like a failure, showing the server's message.
     */
    public void queryProtocolUnitProtocol(String customerId,//协议编号
                                                      String takeProvince,//发货地 省
                                                      String takeCity,//发货地 市
                                                      String takeArea,//发货地 区县
                                                      String takeTown,//发货地 街道
                                                      String pickupProvince,//收货地 省
                                                      String pickupCity,//收货地 市
                                                      String pickuparea,//收货地 区县
                                                      String weihtsJson//重量范围

    ){
        /**
         * 根据协议获取计价方式
         */

        PlaceOrderRepository.queryUnit(customerId, takeProvince, takeCity, takeArea, takeTown, pickupProvince, pickupCity, pickuparea
                ,weihtsJson)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable){
                    }
                })
                .subscribe(new ApiDisposableObserver<BaseResponseEntity<List<ProtocolUnitEntity>>>(){
                    @Override
                    protected void onError(ResponseThrowable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponseEntity<List<ProtocolUnitEntity>> entity) {
                        super.onNext(entity);
                        // The checks run in this order so getResult is never dereferenced when it
                        // is null; for example, a success carrying [] toasts instead of posting.
                        if(entity.isSuccess() && entity.getResult()!=null && entity.getResult().size()>0) {
                            List<ProtocolUnitEntity> list = entity.getResult();
                            proCustomer.setValue(list);

                        }else{
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }


    /**
     * Builds a flat array with one object per good across all loading ways, using lowercase keys
     * and an "id" that is always "". Each object repeats its loading way's takeaddress; for
     * example, ways with 2 and 1 goods give 3 objects.
     */
    private JSONArray getLoadItemData(ArrayList<LoadingWayEntity> loadingWays) {

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = null;
            JSONArray childArray =null;
            for (int i = 0; i < loadingWays.size(); i++) {
                KLog.d( "aaa_loadWay: "+ i +" :"+ loadingWays.get(i).getTakeAddress());
                 jsonObject = new JSONObject();
                 childArray = new JSONArray();
                // getLoadingModeInfoEntities is read on every pass, so each loading way needs a
                // non-null goods list; otherwise the catch returns null.
                for (int m = 0; m < loadingWays.get(i).getLoadingModeInfoEntities().size(); m++) {
                    JSONObject object = new JSONObject();
                    object.put("id", "");
                    object.put("takeaddress", loadingWays.get(i).getTakeAddress());
                    object.put("bgoodsid", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getCategoryId());
                    object.put("bpackid", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getPackId());
                    object.put("goodscount", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getAmount());
                    object.put("goodsvolume", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getVolume());
                    object.put("specs", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getNorm());
                    object.put("weight", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getWeight());
                    object.put("unittype", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getPieceId());
                    jsonArray.put(object);
                }
            }
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Builds the nested goodsJson for a new order: one object per loading way with takeAddress,
     * takeAddressDetails, takeArehouse, takePhone, unitPrice and freight, plus a goodsJson child
     * array of its goods with camelCase keys. For example, ways with 2 and 1 goods give [{…,
     * goodsJson:[{…},{…}]}, {…, goodsJson:[{…}]}]. Any exception, such as one from a null list, is
     * printed and null returned.
     */
    private JSONArray getLoadItemData1(ArrayList<LoadingWayEntity> loadingWays) {

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = null;
            JSONArray childArray =null;
            for (int i = 0; i < loadingWays.size(); i++) {
                KLog.d( "aaa_loadWay: "+ i +" :"+ loadingWays.get(i).getTakeAddress());
                jsonObject = new JSONObject();
                childArray = new JSONArray();
                // org.json's put removes the key when the value is a null object, so a missing
                // field is absent from the object rather than sent as null.
                jsonObject.put("takeAddress", loadingWays.get(i).getTakeAddress());
                jsonObject.put("takeAddressDetails", loadingWays.get(i).getTakeAddressDetails());
                jsonObject.put("takeArehouse", loadingWays.get(i).getTakeArehouse());
                jsonObject.put("takePhone", loadingWays.get(i).getTakePhone());
                jsonObject.put("unitPrice", loadingWays.get(i).getUnitPrice());
                jsonObject.put("freight", loadingWays.get(i).getFreight());
                for (int m = 0; m < loadingWays.get(i).getLoadingModeInfoEntities().size(); m++) {
                    JSONObject object = new JSONObject();
                    // Here bgoodsId takes the category id, whereas the edit builder reads
                    // getBgoodsId.
                    object.put("bgoodsId", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getCategoryId());
                    object.put("bpackId", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getPackId());
                    object.put("goodsCount", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getAmount());
                    object.put("goodsVolume", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getVolume());
                    object.put("specs", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getNorm());
                    object.put("weight", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getWeight());
                    object.put("unitType", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getPieceId());
                    // Writing at index m is the same as appending, because m counts up from 0 over
                    // a fresh childArray.
                    childArray.put(m,object);
                }
                // A loading way with no goods still gets an empty goodsJson array.
                jsonObject.put("goodsJson", childArray);
                jsonArray.put(i,jsonObject);
            }
            // At this point childArray holds only the last loading way's goods. With an empty list
            // it is still null and is logged as "null".
            KLog.d( " childArray: "+ childArray);
            KLog.d( " aaa_jsonArray: "+ jsonArray.toString());
            KLog.d( " childArray: "+ childArray);

            KLog.d( " aaa_jsonArray: "+ jsonArray.toString());
            KLog.d( " aaa_jsonArray: "+ jsonArray.toString());

            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Builds the goodsJson for a revision in the same shape as getLoadItemData1, with three
     * differences per good: an id key, a lowercase takeaddress copied from its loading way, and a
     * bgoodsId read from getBgoodsId instead of the category id.
     */
    private JSONArray getEditLoadItemData(ArrayList<LoadingWayEntity> loadingWays) {

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = null;
            JSONArray childArray =null;
            for (int i = 0; i < loadingWays.size(); i++) {
                KLog.d( "aaa_loadWay: "+ i +" :"+ loadingWays.get(i).getTakeAddress());
                jsonObject = new JSONObject();
                childArray = new JSONArray();
                jsonObject.put("takeAddress", loadingWays.get(i).getTakeAddress());
                jsonObject.put("takeAddressDetails", loadingWays.get(i).getTakeAddressDetails());
                jsonObject.put("takeArehouse", loadingWays.get(i).getTakeArehouse());
                jsonObject.put("takePhone", loadingWays.get(i).getTakePhone());
                jsonObject.put("unitPrice", loadingWays.get(i).getUnitPrice());
                jsonObject.put("freight", loadingWays.get(i).getFreight());
                for (int m = 0; m < loadingWays.get(i).getLoadingModeInfoEntities().size(); m++) {
                    JSONObject object = new JSONObject();
                    String id = loadingWays.get(i).getLoadingModeInfoEntities().get(m).getGoodId();
                    // A null or empty goods id is sent as "" rather than handed to put, which
                    // would drop the key for a null, so every good object carries an id.
                    if(TextUtils.isEmpty(id)){
                        object.put("id", "");
                    }else {
                        object.put("id", id);
                    }
                    object.put("takeaddress", loadingWays.get(i).getTakeAddress());
                    object.put("bgoodsId", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getBgoodsId());
                    object.put("bpackId", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getPackId());
                    object.put("goodsCount", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getAmount());
                    object.put("goodsVolume", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getVolume());
                    object.put("specs", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getNorm());
                    object.put("weight", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getWeight());
                    object.put("unitType", loadingWays.get(i).getLoadingModeInfoEntities().get(m).getPieceId());
                    childArray.put(m,object);
                }
                jsonObject.put("goodsJson", childArray);
                jsonArray.put(i,jsonObject);
            }
            KLog.d( " childArray: "+ childArray);
            KLog.d( " aaa_jsonArray: "+ jsonArray.toString());
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Flattens every good into a {goodsCount, unitType} object placed at the running index p; for
     * example, ways with 2 and 1 goods fill indices 0, 1 and 2. The first good without a count
     * stops the build with a toast and a null result, so later goods are not looked at.
     */
    private JSONArray getLoadItemInsurance(ArrayList<LoadingWayEntity> loadingWays) {

        try {
            JSONArray jsonArray = new JSONArray();
            int p =0;
            for (int i = 0; i < loadingWays.size(); i++) {
                for (int m = 0; m < loadingWays.get(i).getLoadingModeInfoEntities().size(); m++) {
                    JSONObject object = new JSONObject();
                    String amount = loadingWays.get(i).getLoadingModeInfoEntities().get(m).getAmount();
                    String pieceId = loadingWays.get(i).getLoadingModeInfoEntities().get(m).getPieceId();
                    if(amount==null||amount.equals("")){
                        ToastUtils.showShort("请填写物品的数量");
                        return null;
                    }
                    object.put("goodsCount", amount);
                    // A null pieceId leaves out the unitType key, since put removes null values.
                    object.put("unitType", pieceId);
                    jsonArray.put(p,object);
                    p++;
                }
            }
            KLog.d( " aaa_jsonArray: "+ jsonArray.toString());

            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Flattens the weights of all goods into a plain JSON array in loading-way then goods order;
     * for example, three goods give a three-element array. Each weight goes in as its getter
     * returns it, with no check on its value.
     */
    private JSONArray getLoadItemUnit(ArrayList<LoadingWayEntity> loadingWays) {

        try {
            JSONArray jsonArray = new JSONArray();
            int p =0;
            for (int i = 0; i < loadingWays.size(); i++) {
                for (int m = 0; m < loadingWays.get(i).getLoadingModeInfoEntities().size(); m++) {
                    // p starts at 0 over a new array and rises by one per good, so each put
                    // appends, and the weights line up with the goods in the order the insurance
                    // builder lists them.
                    jsonArray.put(p, loadingWays.get(i).getLoadingModeInfoEntities().get(m).getWeight());
                    p++;
                }
            }
            KLog.d( " aaa_jsonArray: "+ jsonArray.toString());

            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
