/*
 * Declares the user endpoints as a Retrofit interface; UserRepositoryImpl gets an implementation
 * from RetrofitClient and wraps each call. Every method posts to a relative path and returns an
 * Observable of HttpResult, the wrapper around the payload. Most send form-encoded fields, either
 * single named fields or a whole map, while editUserInfo sends multipart parts so a file can
 * travel with the text fields.
 */
package com.garvibex.customer.module.user.model;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.user.bean.UserInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Package-private, so only code in this package, such as UserRepositoryImpl, can use it.
 */
interface UserApi {
    /**
     * 请求验证码
     *
     * @param phoneNumber 手机号
     */
    @FormUrlEncoded
    @POST("app/V1/user/getValidCode")
    Observable<HttpResult<String>> requestValidCode(@Field("phone_number") String phoneNumber);

    /**
     * 确认验证码
     *
     * @param params 请求参数集合
     */
    @FormUrlEncoded
    @POST("app/V1/user/confirmValidCode")
    Observable<HttpResult<String>> confirmValidCode(@FieldMap Map<String, String> params);


    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("app/V1/user/userInfo")
    Observable<HttpResult<UserInfo>> fetchUserInfo(@Field("token") String user_token);


    /**
     * 检查 token
     *
     * @param params 请求参数
     */
    @FormUrlEncoded
    @POST("app/V1/User/checkToken")
    Observable<HttpResult<Integer>> checkToken(@FieldMap Map<String, String> params);


    /**
     * 修改用户信息
     *
     * @param parts 表单各部分
     */
    @Multipart
    @POST("app/V1/User/editUserInfo")
    Observable<HttpResult<String>> editUserInfo(@Part List<MultipartBody.Part> parts);

    /**
     * 提交意见反馈
     * @param params 请求参数
     */
    @FormUrlEncoded
    @POST("app/V1/User/feedback")
    Observable<HttpResult<String>> submitFeedback(@FieldMap Map<String, String> params);
}
