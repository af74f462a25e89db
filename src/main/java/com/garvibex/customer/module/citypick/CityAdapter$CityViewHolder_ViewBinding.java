/*
 * Binds the city text of a CityAdapter.CityViewHolder to view h9 in source, and on unbind nulls
 * that field and the target; a second unbind finds target null and throws IllegalStateException.
 */
package com.garvibex.customer.module.citypick;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class CityAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private CityAdapter.CityViewHolder target;

  public CityAdapter$CityViewHolder_ViewBinding(CityAdapter.CityViewHolder target, View source) {
    this.target = target;

    // The view found under h9 is also cast to TextView before it is stored.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.h9, "field 'tv_city'", TextView.class);
  }

  @Override
  public void unbind() {
    CityAdapter.CityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
  }
}
