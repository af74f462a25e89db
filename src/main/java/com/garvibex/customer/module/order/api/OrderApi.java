package com.garvibex.customer.module.order.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.order.bean.Order;
import com.garvibex.customer.module.order.bean.OrderDetail;
import com.garvibex.customer.module.order.bean.OrderInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call returns an RxJava-style stream and posts form-encoded fields; goods IDs go as
 * repeated goods[] entries, one per list element.
 */
interface OrderApi {

    /**
     * 订单信息
     * <p>
     * key	coupon_id	优惠券ID
     * key	addr_id	地址ID
     * key	check_all
     *
     * @param params
     * @param goodsList 商品ID
     * @return
     */
    @FormUrlEncoded
    @POST("app/V1/Order/orderInfo")
    Observable<HttpResult<OrderInfo>> getOrderInfo(@FieldMap Map<String, String> params, @Field("goods[]") List<String> goodsList);

    /**
     * 提交订单
     * <p>
     * key	coupon_id	优惠券ID
     * key	addr_id	地址ID
     * key	platform
     *
     * @param params
     * @param goodsList 商品ID
     * @return status 0 创建失败 1 创建成功
     * 3 收货地点不支持
     */
    @FormUrlEncoded
    @POST("app/V2/Order/subOrder")
    Observable<JsonObject> submitOrder(@FieldMap Map<String, String> params, @Field("goods[]") List<String> goodsList);

    /**
     * 去支付
     * order_id 订单ID
     * payment 支付方式
     */
    @FormUrlEncoded
    @POST("app/V1/Order/gotoPay")
    Observable<JsonObject> goToPay(@FieldMap Map<String, String> params);

    /**
     * 我的订单
     * <p>
     * key	order_type
     */
    @FormUrlEncoded
    @POST("app/V1/Order/manageOrder")
    Observable<HttpResult<List<Order>>> getOrders(@FieldMap Map<String, String> params);

    /**
     * 取消订单
     * <p>
     * order_id
     */
    @FormUrlEncoded
    @POST("app/V1/Order/cancelOrder")
    Observable<HttpResult<String>> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * 订单详情
     * <p>
     * order_id
     */
    @FormUrlEncoded
    @POST("app/V1/Order/orderDetail")
    Observable<HttpResult<OrderDetail>> getOrderDetail(@FieldMap Map<String, String> params);

    /**
     * order_id Ymd_current
     */
    @FormUrlEncoded
    @POST("app/V1/Order/changeOrder")
    Observable<HttpResult<JsonObject>> getChangeOrderDetail(@FieldMap Map<String, String> params);

    /**
     * order_id	订单编号
     * addr_id	地址Id
     * UseWallet	是否使用钱包
     * Ymd_current	默认选择的日期
     * payment	支付方式
     * price_client
     * goods[]	商品
     */
    @FormUrlEncoded
    @POST("app/V1/Order/changeOrder")
    Observable<JsonObject> changeOrder(@FieldMap Map<String, String> params, @Field("goods[]") List<String> goodsList);
}
