/*
 * Connects a BaseCouponViewHolder to its row views. The constructor looks up each view by id under
 * source and stores it in the holder's fields, and unbind later sets them all back to null. The
 * two coupon holder bindings extend this class, so it runs first through their super calls.
 */
package com.garvibex.customer.module.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class BaseCouponViewHolder_ViewBinding implements Unbinder {
    private BaseCouponViewHolder target;

    public BaseCouponViewHolder_ViewBinding(BaseCouponViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is absent from
        // source, and the AsType variant also fails if the view is not a TextView.
        target.tvDiscountType = Utils.findRequiredViewAsType(source, R.id.ia, "field 'tvDiscountType'", TextView.class);
        target.layout_discount_type = Utils.findRequiredView(source, R.id.i_, "field 'layout_discount_type'");
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.ic, "field 'tvDiscountPrice'", TextView.class);
        target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.ie, "field 'tvDiscountTitle'", TextView.class);
        target.tvDiscountSubTitle = Utils.findRequiredViewAsType(source, R.id.ih, "field 'tvDiscountSubTitle'", TextView.class);
        target.tvDiscountTime = Utils.findRequiredViewAsType(source, R.id.ig, "field 'tvDiscountTime'", TextView.class);
        target.layout_middle = Utils.findRequiredView(source, R.id.ib, "field 'layout_middle'");
        target.layout_right = Utils.findRequiredView(source, R.id.id, "field 'layout_right'");
    }

    @Override
    public void unbind() {
        BaseCouponViewHolder target = this.target;
        // A second unbind fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvDiscountType = null;
        target.layout_discount_type = null;
        target.tvDiscountPrice = null;
        target.tvDiscountTitle = null;
        target.tvDiscountSubTitle = null;
        target.tvDiscountTime = null;
        target.layout_middle = null;
        target.layout_right = null;
    }
}
