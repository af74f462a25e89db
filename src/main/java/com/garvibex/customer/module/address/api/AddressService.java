package com.garvibex.customer.module.address.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.address.bean.Address;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for the address book, all sent as form-encoded POST bodies; every response is
 * wrapped in HttpResult and returned as Observable.
 */
public interface AddressService {

    //获取地址列表
    @FormUrlEncoded
    @POST("app/V1/User/manageSendAddr")
    Observable<HttpResult<List<Address>>> fetchAddressList(@Field("token") String token);

    //删除地址
    @FormUrlEncoded
    @POST("app/V1/User/delSendAddr")
    Observable<HttpResult<String>> deleteAddress(@Field("token") String userToken,
                                        @Field("addr_id") String addressId);

    //新增地址
    @FormUrlEncoded
    @POST("app/V1/User/addSendAddr")
    Observable<HttpResult<String>> addAddress(@FieldMap Map<String, String> map);

    //编辑地址
    @FormUrlEncoded
    @POST("app/V1/User/editSendAddr")
    Observable<HttpResult<Integer>> editAddress(@FieldMap Map<String, String> map);

}
