/*
 * Maps a coupon-list response into three lists split by the JSON keys coupon_able, coupon_used and
 * coupon_expire. A key absent from the response leaves its list null, so callers should check
 * before iterating.
 */
package com.garvibex.customer.module.coupon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class CouponEntity {

    @SerializedName("coupon_able")
    private List<Coupon> ableCouponList;
    @SerializedName("coupon_used")
    private List<Coupon> usedCouponList;
    @SerializedName("coupon_expire")
    private List<Coupon> expireCouponList;

    public List<Coupon> getAbleCouponList() {
        return ableCouponList;
    }

    public List<Coupon> getUsedCouponList() {
        return usedCouponList;
    }

    public List<Coupon> getExpireCouponList() {
        return expireCouponList;
    }
}
