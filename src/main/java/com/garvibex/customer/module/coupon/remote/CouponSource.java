/*
 * Abstracts the two coupon operations, listing coupons and redeeming an exchange code, as
 * Observables.
 */
package com.garvibex.customer.module.coupon.remote;

import io.reactivex.Observable;

import com.garvibex.customer.module.coupon.bean.CouponEntity;

public interface CouponSource {
    Observable<CouponEntity> getCouponList();

    Observable<String> exchangeCode(String code);
}
