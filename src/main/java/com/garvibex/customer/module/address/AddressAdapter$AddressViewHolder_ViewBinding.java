/*
 * Binds AddressViewHolder's icon (hp) and edit button (hr) on top of the fields the base binding
 * sets, and clears them again on unbind.
 */
package com.garvibex.customer.module.address;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.module.address.base.BaseAddressViewHolder_ViewBinding;

public class AddressAdapter$AddressViewHolder_ViewBinding extends BaseAddressViewHolder_ViewBinding {

  private AddressAdapter.AddressViewHolder holder;

  public AddressAdapter$AddressViewHolder_ViewBinding(AddressAdapter.AddressViewHolder target,
      View source) {
    // The base binding runs first and fills the base holder's fields from the same source view.
    super(target, source);
    this.holder = target;
    target.icIcon = Utils.findRequiredViewAsType(source, R.id.hp, "field 'icIcon'",
        ImageView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.hr, "field 'btnEdit'",
        ImageView.class);
  }

  @Override public void unbind() {
    AddressAdapter.AddressViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.icIcon = null;
    target.btnEdit = null;

    // This holder's fields are cleared before the base fields, and a repeated unbind throws before
    // it reaches super.
    super.unbind();
  }
}
