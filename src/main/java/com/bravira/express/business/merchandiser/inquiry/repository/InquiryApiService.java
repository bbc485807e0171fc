/*
 * Declares the Retrofit endpoints for line lookup, category and after-sale reason data, price
 * inquiry, the shopping cart and extra order services. Every method issues a POST to a relative
 * path and returns an RxJava Observable of BaseResponseEntity wrapping the payload type. Most
 * calls send their arguments as form fields, and the paged ones take pageStart and pageTotal. Cart
 * contents and price requests travel as one JSON string in the shopingCartJson field, not as a
 * JSON body.
 */
package com.bravira.express.business.merchandiser.inquiry.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.CategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.DedicateContentBean;
import com.bravira.express.business.merchandiser.inquiry.bean.ReasonCategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.ShopCartEntity;
import com.bravira.express.business.merchandiser.order.repository.FuJiaFuWuEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InquiryApiService {

    /**
     * pageStart
     * pageTotal
     * provinceId 省id
     * cityId 市id
     * areaId  区id
     */
    @FormUrlEncoded
    @POST("carrier/getLine")
    Observable<BaseResponseEntity<DedicateLineEntity>> getLine(@Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal,
                                                               @Field("provinceId") String provinceId, @Field("cityId") String cityId,
                                                               @Field("areaId") String areaId);

    /**
     * pageStart
     * pageTotal
     * type
     * leve 级别
     */
    @FormUrlEncoded
    @POST("enquiry/getCategory")
    Observable<BaseResponseEntity<CategoryEntity>> getCategoryData(@Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal
            , @Field("type") String type, @Field("leve") String leve);

    /**
     * Unlike the paged wrappers, the payload here is a bare list, and id is sent next to the
     * paging fields as is.
     */
    @FormUrlEncoded
    @POST("aftersale/aftersaleCategory")
    Observable<BaseResponseEntity<List<ReasonCategoryEntity>>> getSaleReasonData(@Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal, @Field("id") String id);

    /**
     * 询价结果，这里是从购物车提交进行的询价结果
     *
     * @param shopingCartJson 购物车数据 JSON
     */
    @FormUrlEncoded
    @POST("enquiry/getPriceResult")
    Observable<BaseResponseEntity<DedicateContentBean>> getPriceResult(@Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal, @Field("shopingCartJson") String shopingCartJson);

    /**
     * 向购物车添加信息
     *
     * @param shopingCartJson 购物车数据 JSON
     */
    @FormUrlEncoded
    @POST("shopingCart/addCart")
    Observable<BaseResponseEntity<String>> addShopCart(@Field("shopingCartJson") String shopingCartJson);

    /**
     * The reply carries pageTotal, pageCount and pageStart beside the rows in ShopCartEntity.
     */
    @FormUrlEncoded
    @POST("shopingCart/getCart")
    Observable<BaseResponseEntity<ShopCartEntity>> getShopCartList(@Field("pageStart") int pageStart, @Field("pageTotal") int pageTotal);

    /**
     * 删除购物车中数据
     */
    @FormUrlEncoded
    @POST("shopingCart/delCart")
    Observable<BaseResponseEntity<String>> deleteShopCart(@Field("cartId") String cartId);

    /**
     * 清空购物车
     */
    @POST("shopingCart/delAllCart")
    Observable<BaseResponseEntity<String>> deleteAllShopCart();

    /**
     * 代下单 附加服务
     */
    @FormUrlEncoded
    @POST("order/getList") Observable<BaseResponseEntity<List<FuJiaFuWuEntity>>> getList(@Field("index") int orderId);


}
