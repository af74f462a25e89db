/*
 * Keeps the checkout's coupon list and current selection in memory and turns them into the coupon
 * id sent with order requests. An empty string stands for "no coupon".
 */
package com.garvibex.customer.module.buycar;

import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.coupon.bean.Coupon;

import java.util.ArrayList;

class CouponPresenter extends BasePresenter<CouponContract.View> implements CouponContract.Presenter {
    private ArrayList<Coupon> coupons;
    private Coupon selectedCoupon;

    public CouponPresenter(CouponContract.View couponView) {
        super(couponView);
    }

    /**
     * Only a CouponChoice overrides the stored selection. For example, CouponChoice(null) yields
     * "" even when a coupon is selected, while an AddressChoice yields the selected coupon's id.
     */
    @Override
    public String getCouponIdFor(OrderChoice choice) {
        String id;
        if (choice == null || !(choice instanceof OrderChoice.CouponChoice)) {
            // 取默认值
            id = selectedCoupon == null ? "" : selectedCoupon.getId();
        } else {
            Coupon choiceCoupon = ((OrderChoice.CouponChoice) choice).getCoupon();
            id = choiceCoupon == null ? "" : choiceCoupon.getId();
        }
        return id;
    }

    @Override
    public String getCouponId() {
        return getCouponIdFor(null);
    }

    @Override
    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    @Override
    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * The view receives whatever list was last given to setCoupons, which is null if none has been
     * set yet.
     */
    @Override
    public void selectCoupon(Coupon coupon) {
        this.selectedCoupon = coupon;
        getView().onCouponSelected(coupon, coupons);
    }

    @Override
    public Coupon getSelectedCoupon() {
        return selectedCoupon;
    }
}
