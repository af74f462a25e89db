/*
 * Lists coupons for picking one. Each row shows a coupon through CouponViewHelper and checks the
 * row whose coupon equals selectedCoupon. Rows are created with their background drawables already
 * attached, and every bind recolours those drawables by coupon type.
 */
package com.garvibex.customer.module.coupon.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.module.coupon.bean.Coupon;

public class ChooseCouponAdapter extends LoadMoreAdapter<Coupon, ChooseCouponAdapter.CouponViewHolder> {

    private Coupon selectedCoupon;

    /**
     * selectedCoupon may be null, in which case no row is checked.
     */
    public ChooseCouponAdapter(Coupon selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    /**
     * Only later binds read the new value; rows already on screen keep their checkbox state until
     * they are rebound.
     */
    public void setSelectedCoupon(Coupon selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    @Override
    public CouponViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return CouponViewHelper.createChooseCouponViewHolder(parent);
    }

    @Override
    public void onBindItem(CouponViewHolder holder, int position) {
        Coupon coupon = getItem(position);
        // Set on every bind, so with no selection a recycled holder shows unchecked.
        holder.checkbox.setSelected(selectedCoupon != null && coupon.equals(selectedCoupon));
        CouponViewHelper.bindCoupon(holder, coupon);
        // Type 1 gets the cash palette and type 2 the discount palette.
        switch (coupon.getCoupon_type()){
            case 1:
                CouponViewHelper.applyCashBackground(holder);
                break;
            case 2:
                CouponViewHelper.applyDiscountBackground(holder);
                break;
        }
    }

    public static class CouponViewHolder extends BaseCouponViewHolder {

        @BindView(R.id.c6)
        ImageView checkbox;

        public CouponViewHolder(int resId, ViewGroup parent) {
            super(resId, parent);
        }
    }
}
