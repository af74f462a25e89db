/*
 * Fills the five view fields of a CalenderOrderListAdapter order row from the row view by id and
 * clears them on unbind.
 */
package com.garvibex.customer.module.calender.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.garvibex.customer.R;

public class CalenderOrderListAdapter$CalenderOrderViewHolder_ViewBinding implements Unbinder {
  private CalenderOrderListAdapter.CalenderOrderViewHolder target;

  /**
   * Each required lookup throws with the field's name if the id is absent. adapterLinearLayout is
   * cast to AdapterLinearLayout, so that id must have that type in the row layout.
   */
  public CalenderOrderListAdapter$CalenderOrderViewHolder_ViewBinding(CalenderOrderListAdapter.CalenderOrderViewHolder target, View source) {
    this.target = target;

    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.ht, "field 'tvOrderCode'", TextView.class);
    target.tvDeliverTime = Utils.findRequiredViewAsType(source, R.id.da, "field 'tvDeliverTime'", TextView.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.hu, "field 'btnChange'", TextView.class);
    target.tv_totalCount = Utils.findRequiredViewAsType(source, R.id.hv, "field 'tv_totalCount'", TextView.class);
    // R.id.cv is also the id of the fragment's RecyclerView, but this lookup starts from the row
    // view, so it finds the row's own child.
    target.adapterLinearLayout = Utils.findRequiredViewAsType(source, R.id.cv, "field 'adapterLinearLayout'", AdapterLinearLayout.class);
  }

  @Override
  public void unbind() {
    CalenderOrderListAdapter.CalenderOrderViewHolder target = this.target;
    // A second unbind throws, since target is cleared first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvOrderCode = null;
    target.tvDeliverTime = null;
    target.btnChange = null;
    target.tv_totalCount = null;
    target.adapterLinearLayout = null;
  }
}
