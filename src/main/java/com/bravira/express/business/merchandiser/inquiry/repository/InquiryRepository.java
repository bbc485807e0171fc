/*
 * Gives static entry points for inquiry and cart calls: each method gets an InquiryApiService from
 * RetrofitManager.createService and forwards its arguments to the matching endpoint, returning the
 * Observable unchanged. Only addShopCart does work of its own, packing its fourteen arguments into
 * one JSON object whose text becomes the shopingCartJson form field. No request is sent until a
 * caller subscribes, because Retrofit's RxJava adapter starts the call on subscription.
 */
package com.bravira.express.business.merchandiser.inquiry.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.CategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.DedicateContentBean;
import com.bravira.express.business.merchandiser.inquiry.bean.ReasonCategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.ShopCartEntity;
import com.bravira.express.business.merchandiser.order.repository.FuJiaFuWuEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONObject;

public class InquiryRepository {
    /**
     * A service is requested from RetrofitManager on every call, and the five arguments map one to
     * one onto the getLine form fields.
     */
    public static Observable<BaseResponseEntity<DedicateLineEntity>> getDedicatedLine(int pageStart, int pageTotal, String provinceId, String cityId, String areaId) {
        return RetrofitManager.createService(InquiryApiService.class).getLine(pageStart, pageTotal, provinceId, cityId, areaId);
    }

    public static Observable<BaseResponseEntity<CategoryEntity>> getCategoryData(int pageStart, int pageTotal, String type, String leve) {
        return RetrofitManager.createService(InquiryApiService.class).getCategoryData(pageStart, pageTotal, type, leve);
    }

    public static Observable<BaseResponseEntity<List<ReasonCategoryEntity>>> getReasonData(int pageStart, int pageTotal, String id) {
        return RetrofitManager.createService(InquiryApiService.class).getSaleReasonData(pageStart, pageTotal, id);
    }

    public static Observable<BaseResponseEntity<DedicateContentBean>> getPriceResult(int pageStart, int pageTotal, String shopingCartJson) {
        return RetrofitManager.createService(InquiryApiService.class).getPriceResult(pageStart, pageTotal, shopingCartJson);
    }

    /**
     * The JSON keys are all lower case and differ from the parameter names, such as carrierlineid
     * for carrierLineId, and must keep the exact spelling written below.
     */
    public static Observable<BaseResponseEntity<String>> addShopCart(String senderProvince, String senderCity, String senderArea, String senderTown, String receiveProvince, String receiveCity, String receiveArea, String carrierLineId, String type, String bGoodsId, String weight, String goodsVolume, String goodsCount, String unitType) {

        // JSONObject.put with a null value removes the key instead of storing null, so any null
        // argument is left out of the JSON that is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("senderprovince", senderProvince);
            json.put("sendercity", senderCity);
            json.put("senderarea", senderArea);
            json.put("sendertown", senderTown);
            json.put("receiveprovince", receiveProvince);
            json.put("receivecity", receiveCity);
            json.put("receivearea", receiveArea);
            json.put("carrierlineid", carrierLineId);
            json.put("type", type);
            json.put("bgoodsid", bGoodsId);
            json.put("weight", weight);
            json.put("goodsvolume", goodsVolume);
            //货物数量
            json.put("goodscount", goodsCount);
            // unitType becomes a code: 托 gives "2", 件 gives "1" and 柜 gives "3", so passing 件 adds
            // "unittype":"1". Any other text, null included, leaves unittype out.
            if ("托".equals(unitType)) {
                json.put("unittype", "2");
            } else if ("件".equals(unitType)) {
                json.put("unittype", "1");
            } else if ("柜".equals(unitType)) {
                json.put("unittype", "3");
            }

        } catch (Exception e) {
            // A failed put is only printed, and the request below still goes out with whatever
            // keys were written before the failure.
            e.printStackTrace();
        }
        // The whole object goes as one string inside the form-encoded body, not as a JSON request
        // body.
        return RetrofitManager.createService(InquiryApiService.class).addShopCart(json.toString());
    }


    public static Observable<BaseResponseEntity<ShopCartEntity>> getShopCartList(int pageStart, int pageTotal) {
        return RetrofitManager.createService(InquiryApiService.class).getShopCartList(pageStart, pageTotal);
    }

    public static Observable<BaseResponseEntity<String>> deleteShopCart(String cartId) {
        return RetrofitManager.createService(InquiryApiService.class).deleteShopCart(cartId);
    }

    public static Observable<BaseResponseEntity<String>> deleteAllShopCart() {
        return RetrofitManager.createService(InquiryApiService.class).deleteAllShopCart();
    }

    /**
     * The orderId argument reaches the server under the form key index.
     */
    public static Observable<BaseResponseEntity<List<FuJiaFuWuEntity>>> getList(int orderId) {
        return RetrofitManager.createService(InquiryApiService.class).getList(orderId);
    }
}
