/*
 * Retrofit endpoints for city data. Both post form-encoded fields taken from the caller's map: one
 * returns the full area list and one resolves a single area. Each result comes wrapped in an
 * HttpResult envelope.
 */
package com.garvibex.customer.module.citypick.data;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.address.bean.Province;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CityApi {

    @POST("app/V1/User/getCityList")
    @FormUrlEncoded
    Observable<HttpResult<List<Province.City.Area>>> fetchCityList(@FieldMap Map<String, String> params);

    @POST("app/V1/User/getCityCode")
    @FormUrlEncoded
    Observable<HttpResult<Province.City.Area>> fetchCityCode(@FieldMap Map<String, String> params);
}
