/*
 * Binds this holder's two layout views on top of the base holder's three TextViews, and clears its
 * own fields before the base ones on unbind.
 */
package com.garvibex.customer.module.buycar;

import android.view.View;

import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.module.address.base.BaseAddressViewHolder_ViewBinding;

public class AddressViewHolder_ViewBinding extends BaseAddressViewHolder_ViewBinding {
  private AddressViewHolder holder;

  public AddressViewHolder_ViewBinding(AddressViewHolder holder, View source) {
    // The base binding fills the inherited TextViews first, and then this class adds its own two
    // views.
    super(holder, source);
    this.holder = holder;

    holder.layout_address = Utils.findRequiredView(source, R.id.f1, "field 'layout_address'");
    holder.layout_address_empty = Utils.findRequiredView(source, R.id.ji, "field 'layout_address_empty'");
  }

  @Override
  public void unbind() {
    AddressViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.layout_address = null;
    holder.layout_address_empty = null;

    // Called last, so the base class clears the inherited TextViews after this class's fields.
    super.unbind();
  }
}
