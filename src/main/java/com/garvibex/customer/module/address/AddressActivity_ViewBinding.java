/*
 * Connects AddressActivity to its layout: it stores the RecyclerView with id cv in the activity
 * and sends clicks on ct to onViewClicked. unbind undoes both.
 */
package com.garvibex.customer.module.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class AddressActivity_ViewBinding implements Unbinder {

  private AddressActivity target;

  private View addView;

  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'",
        RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ct, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    AddressActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the click listener stops the view from holding a reference to the activity.
    addView.setOnClickListener(null);
    addView = null;
  }
}
