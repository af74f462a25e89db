/*
 * Binds the letter text of a CityAdapter.HeaderViewHolder to view i3 in source, and on unbind
 * nulls that field and the target; a second unbind finds target null and throws
 * IllegalStateException.
 */
package com.garvibex.customer.module.citypick;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class CityAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CityAdapter.HeaderViewHolder target;

  public CityAdapter$HeaderViewHolder_ViewBinding(CityAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The view found under i3 is also cast to TextView before it is stored.
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.i3, "field 'tv_header'", TextView.class);
  }

  @Override
  public void unbind() {
    CityAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_header = null;
  }
}
