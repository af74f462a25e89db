/*
 * ButterKnife binding for BaseListActivity. The constructors look up the recycler view and refresh
 * layout by id and assign them to the activity's fields, and unbind clears them again.
 */
package com.garvibex.customer.base;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.widget.RefreshLayout;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in the message if the view is missing or
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.jj, "field 'swipeRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseListActivity target = this.target;
    // A second unbind throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
