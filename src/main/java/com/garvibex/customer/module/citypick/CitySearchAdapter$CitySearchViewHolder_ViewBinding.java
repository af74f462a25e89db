/*
 * Binds the result text of a CitySearchAdapter.CitySearchViewHolder to view i4 in source, and on
 * unbind nulls that field and the target; a second unbind finds target null and throws
 * IllegalStateException.
 */
package com.garvibex.customer.module.citypick;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class CitySearchAdapter$CitySearchViewHolder_ViewBinding implements Unbinder {
  private CitySearchAdapter.CitySearchViewHolder target;

  public CitySearchAdapter$CitySearchViewHolder_ViewBinding(CitySearchAdapter.CitySearchViewHolder target,
      View source) {
    this.target = target;

    // The view found under i4 is cast to TextView before it is stored in the holder.
    target.tvCitySearch = Utils.findRequiredViewAsType(source, R.id.i4, "field 'tvCitySearch'", TextView.class);
  }

  @Override
  public void unbind() {
    CitySearchAdapter.CitySearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCitySearch = null;
  }
}
