/*
 * Binds CalenderOrderFragment's two view fields by id from the inflated layout and clears them
 * again on unbind.
 */
package com.garvibex.customer.module.calender.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class CalenderOrderFragment_ViewBinding implements Unbinder {
  private CalenderOrderFragment target;

  public CalenderOrderFragment_ViewBinding(CalenderOrderFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is not in the layout, and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'", RecyclerView.class);
    target.layout_no_order = Utils.findRequiredView(source, R.id.hg, "field 'layout_no_order'");
  }

  @Override
  public void unbind() {
    CalenderOrderFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.layout_no_order = null;
  }
}
