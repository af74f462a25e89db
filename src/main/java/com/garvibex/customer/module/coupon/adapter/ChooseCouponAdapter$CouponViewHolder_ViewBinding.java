/*
 * Adds the checkbox image of a choose-coupon row on top of the shared views, which super binds
 * first. It keeps its own target reference because the base class's reference is private. Its
 * unbind clears the checkbox and then hands off to the base unbind, which clears the rest.
 */
package com.garvibex.customer.module.coupon.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ChooseCouponAdapter$CouponViewHolder_ViewBinding extends BaseCouponViewHolder_ViewBinding {
    private ChooseCouponAdapter.CouponViewHolder target;

    public ChooseCouponAdapter$CouponViewHolder_ViewBinding(ChooseCouponAdapter.CouponViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.checkbox = Utils.findRequiredViewAsType(source, R.id.c6, "field 'checkbox'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChooseCouponAdapter.CouponViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.checkbox = null;

        super.unbind();
    }
}
