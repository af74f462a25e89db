/*
 * Declares the Retrofit calendar endpoints: each is a form-encoded POST whose fields come from the
 * passed map, and each reply is an HttpResult holding a month's states, a day's orders or a
 * message string.
 */
package com.garvibex.customer.module.calender.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.calender.bean.CalenderOrder;
import com.garvibex.customer.module.calender.bean.CalenderState;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * CalenderRepositoryImpl fills these maps over the token parameters and unwraps each HttpResult;
 * its pause and preview both go to pauseSend.
 */
public interface CalenderService {

    //日历某月的状态
    @FormUrlEncoded
    @POST("app/V1/Calendar/getMonth")
    Observable<HttpResult<List<CalenderState>>> getMonth(@FieldMap Map<String, String> map);

    //日历某天的订单详情
    @FormUrlEncoded
    @POST("app/V1/Calendar/getOrderDetailByDate")
    Observable<HttpResult<List<CalenderOrder>>> getOrderDetailByDate(@FieldMap Map<String, String> map);

    //暂停派送
    @FormUrlEncoded
    @POST("app/V1/Calendar/pauseSend")
    Observable<HttpResult<String>> pauseSend(@FieldMap Map<String, String> map);
}
