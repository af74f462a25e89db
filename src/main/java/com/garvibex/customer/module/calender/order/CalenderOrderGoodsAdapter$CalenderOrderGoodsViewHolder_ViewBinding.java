/*
 * Fills the nine view fields of a CalenderOrderGoodsAdapter row holder from the row view by id,
 * and unbind sets them all back to null.
 */
package com.garvibex.customer.module.calender.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class CalenderOrderGoodsAdapter$CalenderOrderGoodsViewHolder_ViewBinding implements Unbinder {
  private CalenderOrderGoodsAdapter.CalenderOrderGoodsViewHolder target;

  /**
   * Each lookup throws an exception naming the field if its id is missing from the row layout. A
   * layout change that drops one of these ids therefore fails when the holder is created, not
   * later during bind.
   */
  public CalenderOrderGoodsAdapter$CalenderOrderGoodsViewHolder_ViewBinding(CalenderOrderGoodsAdapter.CalenderOrderGoodsViewHolder target, View source) {
    this.target = target;

    // These ids must match the @BindView ids on CalenderOrderGoodsViewHolder; for example, ivGoods
    // is R.id.hw in both places.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.hw, "field 'ivGoods'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.d2, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsSubtitle = Utils.findRequiredViewAsType(source, R.id.dt, "field 'tvGoodsSubtitle'", TextView.class);
    target.tvGoodsTime = Utils.findRequiredViewAsType(source, R.id.i0, "field 'tvGoodsTime'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.d5, "field 'tvGoodsPrice'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.hz, "field 'tvOrderState'", TextView.class);
    target.btnChangeState = Utils.findRequiredViewAsType(source, R.id.i1, "field 'btnChangeState'", TextView.class);
    target.iv_indicator = Utils.findRequiredViewAsType(source, R.id.hy, "field 'iv_indicator'", ImageView.class);
    target.layout_order_state = Utils.findRequiredView(source, R.id.hx, "field 'layout_order_state'");
  }

  @Override
  public void unbind() {
    CalenderOrderGoodsAdapter.CalenderOrderGoodsViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException, because target is cleared before the fields
    // are.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Setting each field to null releases the views, so the holder no longer references the row.
    target.ivGoods = null;
    target.tvGoodsTitle = null;
    target.tvGoodsSubtitle = null;
    target.tvGoodsTime = null;
    target.tvGoodsPrice = null;
    target.tvOrderState = null;
    target.btnChangeState = null;
    target.iv_indicator = null;
    target.layout_order_state = null;
  }
}
