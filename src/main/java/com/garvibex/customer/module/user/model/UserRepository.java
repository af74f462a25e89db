/*
 * Lists the user operations the app calls: requesting and confirming a verification code, reading
 * the profile, editing nickname, sex or picture, and sending feedback; UserRepositoryImpl
 * implements it over UserApi.
 */
package com.garvibex.customer.module.user.model;

import io.reactivex.Observable;

import com.garvibex.customer.module.user.bean.UserInfo;

/**
 * Each call returns an Observable stream of the unwrapped payload from HttpResult.
 */
public interface UserRepository {


    Observable<String> requestValidCode(String phoneNumber);

    Observable<String> confirmValidCode(String phone, String code);

    Observable<UserInfo> getUserInfo();

    Observable<String> updateNickname(String nickname);

    Observable<String> submitFeedback(String content, String phone);

    Observable<String> updateSex(String sex);

    Observable<String> updateFace(String picPath);
}
