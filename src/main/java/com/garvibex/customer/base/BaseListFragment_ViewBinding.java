/*
 * Binding for BaseListFragment that extends the BaseRefreshFragment binding. The parent's fields
 * are bound first, then this class's own recyclerView field.
 */
package com.garvibex.customer.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class BaseListFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws naming the field if the view with this id is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Clears this class's field first, then lets the parent clear and check its own state.
    super.unbind();
  }
}
