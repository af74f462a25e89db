/*
 * Connects a CityAdapter.CityMixViewHolder to its row view: the constructor finds the city text
 * (h9), the letter text (i3) and the header container (i2) in source and stores them in the
 * holder, and unbind sets those fields back to null.
 */
package com.garvibex.customer.module.citypick;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class CityAdapter$CityMixViewHolder_ViewBinding implements Unbinder {
  private CityAdapter.CityMixViewHolder target;

  public CityAdapter$CityMixViewHolder_ViewBinding(CityAdapter.CityMixViewHolder target, View source) {
    this.target = target;

    target.tv_city = Utils.findRequiredViewAsType(source, R.id.h9, "field 'tv_city'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.i3, "field 'tv_header'", TextView.class);
    target.layout_stick_header = Utils.findRequiredView(source, R.id.i2, "field 'layout_stick_header'");
  }

  @Override
  public void unbind() {
    CityAdapter.CityMixViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.tv_header = null;
    target.layout_stick_header = null;
  }
}
