/*
 * ButterKnife binding for the cart row holder: the base binding binds the shared row views first,
 * then this one binds the selection checkbox. unbind clears the checkbox before delegating to the
 * base.
 */
package com.garvibex.customer.module.buycar;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class BuyCarAdapter$BuyCarViewHolder_ViewBinding extends BaseBuyCarViewHolder_ViewBinding {
  private BuyCarAdapter.BuyCarViewHolder target;

  public BuyCarAdapter$BuyCarViewHolder_ViewBinding(BuyCarAdapter.BuyCarViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.c6, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyCarAdapter.BuyCarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;

    // Base fields are cleared after this class's own field.
    super.unbind();
  }
}
