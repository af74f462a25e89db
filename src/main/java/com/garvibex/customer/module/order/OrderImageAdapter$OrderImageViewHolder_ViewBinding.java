/*
 * Binds and clears the image view of an OrderImageViewHolder. The constructor looks up the
 * required ImageView in the item view, and unbind sets it to null.
 */
package com.garvibex.customer.module.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class OrderImageAdapter$OrderImageViewHolder_ViewBinding implements Unbinder {
  private OrderImageAdapter.OrderImageViewHolder target;

  public OrderImageAdapter$OrderImageViewHolder_ViewBinding(
      OrderImageAdapter.OrderImageViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.bl, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderImageAdapter.OrderImageViewHolder target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
