/*
 * Holds the user profile that Gson reads from a response, as the payload of HttpResult in
 * fetchUserInfo; there are no setters, so Gson sets the fields by reflection.
 */
package com.garvibex.customer.module.user.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfo  {
    private String id;
    private String nickname;
    /**
     * The JSON key is phone_number, while the other fields use their own names as keys.
     */
    @SerializedName("phone_number")
    private String phone;
    private String sex;
    private String face;


    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getFace() {
        return face;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", sex=" + sex +
                ", face='" + face + '\'' +
                '}';
    }
}
