/*
 * Declares the two Retrofit coupon calls as form-encoded POSTs whose map entries become form
 * fields. Both return an Observable of the server's HttpResult wrapper, which the repository then
 * unwraps.
 */
package com.garvibex.customer.module.coupon.remote;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.coupon.bean.CouponEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CouponApi {

    /**
     * 获取优惠券列表接口
     */
    @FormUrlEncoded
    @POST("app/V1/User/couponList")
    Observable<HttpResult<CouponEntity>> getCouponList(@FieldMap Map<String, String> params);

    /**
     * 兑换优惠券接口
     */
    @FormUrlEncoded
    @POST("app/V1/User/confirmExchangeCode")
    Observable<HttpResult<String>> confirmExchange(@FieldMap Map<String, String> params);
}
