/*
 * Static read and write access to the signed-in user's data in the "userProfile" preferences. Each
 * call opens that store again. Missing keys read as empty strings, except sex, which reads as "0".
 * isLoggedIn depends only on the token, and logout clears the whole store before sending the user
 * to LoginActivity.
 */
package com.garvibex.customer.module.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dorlaria.util.PrefsUtils;
import com.garvibex.customer.module.user.bean.UserInfo;

/**
 * 用户登录信息，保存在 "userProfile" 偏好设置中
 */
public class UserSession {

    public static String getNickname(){
        return PrefsUtils.open("userProfile").getString("nickname", "");
    }

    public static String getUserId() {
        return PrefsUtils.open("userProfile").getString("userId", "");
    }

    public static String getToken(){
        return PrefsUtils.open("userProfile").getString("token", "");
    }

    public static String getHeadImg(){
        return PrefsUtils.open("userProfile").getString("headImg", "");
    }

    public static String getSex(){
        return PrefsUtils.open("userProfile").getString("sex", "0");
    }

    public static String getSexText(){
        String sexText;
        // Only codes "1" and "2" have labels; the default "0", or any other value, gets the
        // unknown label.
        switch (getSex()) {
            case "1":
                sexText = "男";
                break;
            case "2":
                sexText = "女";
                break;
            default:
                sexText = "未知";
                break;
        }
        return sexText;
    }

    public static boolean isLoggedIn(){
        // A missing or empty token counts as logged out.
        return !TextUtils.isEmpty(UserSession.getToken());
    }

    public static void saveToken(String token){
        PrefsUtils.open("userProfile")
                .putString("token", token)
                .commit();
    }


    public static void saveNickname(String nickname){
        PrefsUtils.open("userProfile")
                .putString("nickname", nickname)
                .commit();
    }

    public static void saveSex(String sex){
        PrefsUtils.open("userProfile")
                .putString("sex",sex)
                .commit();
    }

    /**
     * The token is not written here; it is stored separately through saveToken. The phone number
     * goes under the key "Phone", which no getter here reads.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        PrefsUtils.open("userProfile")
                .putString("userId", userInfo.getId())
                .putString("headImg", userInfo.getFace())
                .putString("nickname", userInfo.getNickname())
                .putString("sex", userInfo.getSex())
                .putString("Phone", userInfo.getPhone())
                .commit();
    }

    /**
     * Clearing removes the token as well, so isLoggedIn returns false afterwards.
     */
    public static void clearUserInfo() {
        PrefsUtils.open("userProfile")
                .clear()
                .commit();
    }

    public static void logout(Activity activity){
        clearUserInfo();
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing activities, so pressing back cannot return
        // to the logged-out user's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }


}
