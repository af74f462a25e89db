package com.garvibex.customer.module.coupon.remote;

import a.a.k;

import com.garvibex.customer.module.coupon.bean.CouponEntity;

public interface CouponSource {
    k<CouponEntity> getCouponList();

    /**
     * The code is sent as the "ex_code" form field together with the token.
     */
    k<String> exchangeCode(String code);
}
