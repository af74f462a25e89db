/*
 * Retrofit declaration of the version check: a form-encoded POST whose fields come from the map,
 * answered with an HttpResult wrapping an UpdateEntity.
 */
package com.garvibex.customer.module.main.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.update.bean.UpdateEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface CheckVersionApi {

    @FormUrlEncoded
    @POST("app/V1/User/checkVersion")
    Observable<HttpResult<UpdateEntity>> checkVersion(@FieldMap Map<String, String> params);
}
