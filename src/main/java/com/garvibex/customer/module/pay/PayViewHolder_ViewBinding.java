/*
 * Looks up the holder's radio group in the item view, assigns it to the holder, and clears it
 * again on unbind.
 */
package com.garvibex.customer.module.pay;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class PayViewHolder_ViewBinding implements Unbinder {
  private PayViewHolder target;

  public PayViewHolder_ViewBinding(PayViewHolder target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ej, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PayViewHolder target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
