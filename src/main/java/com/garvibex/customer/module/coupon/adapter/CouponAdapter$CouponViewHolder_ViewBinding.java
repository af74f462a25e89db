/*
 * Binds the expiry label of a coupon-list row on top of the shared views that the base binding
 * handles. On unbind it clears that label before the base clears the rest, and a repeated unbind
 * throws at this class's own null check.
 */
package com.garvibex.customer.module.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class CouponAdapter$CouponViewHolder_ViewBinding extends BaseCouponViewHolder_ViewBinding {
  private CouponAdapter.CouponViewHolder target;

  public CouponAdapter$CouponViewHolder_ViewBinding(CouponAdapter.CouponViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tv_expire_type = Utils.findRequiredViewAsType(source, R.id.i9, "field 'tv_expire_type'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.CouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.tv_expire_type = null;

    super.unbind();
  }
}
