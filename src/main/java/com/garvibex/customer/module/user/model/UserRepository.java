package com.garvibex.customer.module.user.model;

import a.a.k;

import com.garvibex.customer.module.user.bean.UserInfo;

/**
 * Each call returns a k stream of the unwrapped payload from HttpResult.
 */
public interface UserRepository {


    k<String> requestValidCode(String phoneNumber);

    k<String> confirmValidCode(String phone, String code);

    k<UserInfo> getUserInfo();

    k<String> updateNickname(String nickname);

    k<String> submitFeedback(String content, String phone);

    k<String> updateSex(String sex);

    k<String> updateFace(String picPath);
}
