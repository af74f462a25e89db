/*
 * Retrofit declarations for the message endpoints. Each method POSTs the entries of its map as
 * form-encoded fields and emits the server's reply wrapped in HttpResult.
 */
package com.garvibex.customer.module.message.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.message.bean.Message;
import com.garvibex.customer.module.message.bean.MessageCount;
import com.garvibex.customer.module.message.bean.MessageEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Package-private, so code outside this package reaches these endpoints only through
 * MessageServiceImpl, which builds the field maps.
 */
interface MessageApi {
    @POST("app/V1/User/message")
    @FormUrlEncoded
    Observable<HttpResult<MessageEntity>> getMessageEntity(@FieldMap Map<String, String> params);

    @POST("app/V1/User/messageActivity")
    @FormUrlEncoded
    Observable<HttpResult<List<Message>>> getActivityMessages(@FieldMap Map<String, String> params);

    @POST("app/V1/User/messageSystem")
    @FormUrlEncoded
    Observable<HttpResult<List<Message>>> getSystemMessages(@FieldMap Map<String, String> params);

    @POST("app/V1/User/countMessageNum")
    @FormUrlEncoded
    Observable<HttpResult<MessageCount>> getMessageCount(@FieldMap Map<String, String> params);

    /**
     * The detail comes back as a single String payload rather than as a bean.
     */
    @POST("app/V1/User/messageDetail")
    @FormUrlEncoded
    Observable<HttpResult<String>> getMessageDetail(@FieldMap Map<String, String> params);
}
