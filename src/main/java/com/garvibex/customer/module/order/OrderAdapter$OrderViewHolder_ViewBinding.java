/*
 * Binds the views of an OrderAdapter.OrderViewHolder. The constructor looks each field up by id
 * inside the row's root view and assigns it, and unbind clears them again. The lookups are
 * required, so a missing id or a view of the wrong type fails construction instead of leaving a
 * null field.
 */
package com.garvibex.customer.module.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.garvibex.customer.R;

public class OrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.OrderViewHolder target;

  /**
   * source is the row's root view, and every id is searched beneath it.
   */
  public OrderAdapter$OrderViewHolder_ViewBinding(OrderAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.iq, "field 'tvOrderTime'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.fg, "field 'tvOrderId'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.ir, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.is, "field 'tvOrderType'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.fn, "field 'button'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.iu, "field 'tvOrderMoney'", TextView.class);
    target.tv_countDown = Utils.findRequiredViewAsType(source, R.id.iv, "field 'tv_countDown'", TextView.class);
    target.adapterLinearLayout = Utils.findRequiredViewAsType(source, R.id.fh, "field 'adapterLinearLayout'", AdapterLinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.OrderViewHolder target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views the holder kept.
    target.tvOrderTime = null;
    target.tvOrderId = null;
    target.tvOrderTitle = null;
    target.tvOrderType = null;
    target.button = null;
    target.tvOrderMoney = null;
    target.tv_countDown = null;
    target.adapterLinearLayout = null;
  }
}
