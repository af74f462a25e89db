/*
 * Declares the Retrofit endpoints for comments as form-encoded POSTs, each of which wraps its
 * payload in HttpResult. Callers put all plain parameters into the field map, and each map entry
 * becomes one form field.
 */
package com.garvibex.customer.module.comment.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.comment.bean.Comment;
import com.garvibex.customer.module.comment.bean.CommentInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentApi {

    @FormUrlEncoded
    @POST("app/V1/Goods/comment")
    Observable<HttpResult<CommentInfo>> getCommentInfo(
            @FieldMap Map<String,String> params);

    /**
     * Each element of tags is sent as its own form field named tags[]. An empty list adds no such
     * field.
     */
    @FormUrlEncoded
    @POST("app/V1/Goods/addComment")
    Observable<HttpResult<String>> addComment(
            @FieldMap Map<String,String> params,
            @Field("tags[]") List<String> tags);

    @FormUrlEncoded
    @POST("app/V1/Goods/goodsCommentList")
    Observable<HttpResult<List<Comment>>> getCommentList(
            @FieldMap Map<String,String> params);
}
