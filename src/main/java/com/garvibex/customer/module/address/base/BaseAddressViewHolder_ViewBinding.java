/*
 * When constructed, fills the holder's three TextView fields by resource id; unbind nulls them
 * again.
 */
package com.garvibex.customer.module.address.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class BaseAddressViewHolder_ViewBinding implements Unbinder {
  private BaseAddressViewHolder target;

  public BaseAddressViewHolder_ViewBinding(BaseAddressViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the row or the
    // view is not a TextView, so a layout change fails at bind time.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.hq, "field 'tvUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.e5, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.f2, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.tvUserName = null;
    target.tvPhone = null;
    target.tvAddress = null;
  }
}
