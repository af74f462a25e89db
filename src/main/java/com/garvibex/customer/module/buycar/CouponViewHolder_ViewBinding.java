/*
 * ButterKnife binding for the footer coupon row: binds the coupon text, the coupon count and the
 * clickable choose area from the given view, and unbind clears them. No listener is set here,
 * because BuyCarActivity attaches the click itself.
 */
package com.garvibex.customer.module.buycar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class CouponViewHolder_ViewBinding implements Unbinder {
  private CouponViewHolder target;

  public CouponViewHolder_ViewBinding(CouponViewHolder target, View source) {
    this.target = target;

    target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.fd, "field 'tvCouponInfo'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.fe, "field 'tvCouponNum'", TextView.class);
    target.layout_choose_coupon = Utils.findRequiredView(source, R.id.fc, "field 'layout_choose_coupon'");
  }

  @Override
  public void unbind() {
    CouponViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponInfo = null;
    target.tvCouponNum = null;
    target.layout_choose_coupon = null;
  }
}
