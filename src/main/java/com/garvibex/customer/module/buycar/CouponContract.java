/*
 * Declares the coupon presenter and view pair: the presenter holds the coupon list and current
 * selection and resolves a coupon id for an OrderChoice, and the view is told of each new
 * selection.
 */
package com.garvibex.customer.module.buycar;

import com.garvibex.customer.module.coupon.bean.Coupon;

import java.util.ArrayList;

class CouponContract {

    interface Presenter {
        void setCoupons(ArrayList<Coupon> coupons);

        ArrayList<Coupon> getCoupons();

        void selectCoupon(Coupon coupon);

        Coupon getSelectedCoupon();

        String getCouponId();

        String getCouponIdFor(OrderChoice selection);
    }

    interface View {
        void onCouponSelected(Coupon coupon, ArrayList<Coupon> couponList);
    }
}
