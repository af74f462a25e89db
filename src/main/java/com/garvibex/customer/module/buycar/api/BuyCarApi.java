/*
 * Declares the Retrofit endpoints for the cart: add, reduce, empty, count and update. Each one
 * posts its parameters as URL-encoded form fields taken from the given map and returns the
 * server's HttpResult envelope.
 */
package com.garvibex.customer.module.buycar.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.goods.bean.GoodsEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface BuyCarApi {
    @FormUrlEncoded
    @POST("app/V1/Goods/addMyBox")
    Observable<HttpResult<String>> addBox(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("app/V1/Goods/subMyBox")
    Observable<HttpResult<String>> subBox(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("app/V1/Goods/emptyMyBox")
    Observable<HttpResult<String>> emptyBox(
            @FieldMap Map<String, String> params
    );


    /**
     * Unlike the other calls, this one returns a GoodsEntity payload rather than a plain string.
     */
    @FormUrlEncoded
    @POST("app/V1/Goods/countMyBox")
    Observable<HttpResult<GoodsEntity>> countBox(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("app/V1/Goods/updateMyBox")
    Observable<HttpResult<String>> updateBox(
            @FieldMap Map<String, String> params
    );
}
