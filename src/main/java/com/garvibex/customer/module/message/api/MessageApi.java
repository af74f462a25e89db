package com.garvibex.customer.module.message.api;

import a.a.k;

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
 * Retrofit endpoints for the message screens; each posts its parameters form-encoded and returns
 * the raw HttpResult envelope, unwrapped by callers.
 */
interface MessageApi {
    @POST("app/V1/User/message")
    @FormUrlEncoded
    k<HttpResult<MessageEntity>> getMessageEntity(@FieldMap Map<String, String> params);

    @POST("app/V1/User/messageActivity")
    @FormUrlEncoded
    k<HttpResult<List<Message>>> getActivityMessages(@FieldMap Map<String, String> params);

    @POST("app/V1/User/messageSystem")
    @FormUrlEncoded
    k<HttpResult<List<Message>>> getSystemMessages(@FieldMap Map<String, String> params);

    @POST("app/V1/User/countMessageNum")
    @FormUrlEncoded
    k<HttpResult<MessageCount>> getMessageCount(@FieldMap Map<String, String> params);

    /**
     * Takes an "id" field on top of the token parameters; the detail body comes back as a plain
     * string.
     */
    @POST("app/V1/User/messageDetail")
    @FormUrlEncoded
    k<HttpResult<String>> getMessageDetail(@FieldMap Map<String, String> params);
}
