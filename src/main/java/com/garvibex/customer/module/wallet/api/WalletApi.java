/*
 * Retrofit declaration of the wallet endpoint: a form-encoded POST whose fields come from the
 * given map and whose body is an HttpResult wrapping a string.
 */
package com.garvibex.customer.module.wallet.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface WalletApi {

    @FormUrlEncoded
    @POST("app/V1/User/wallet")
    Observable<HttpResult<String>> fetchWallet(@FieldMap Map<String,String> params);
}
