package com.garvibex.customer.module.main.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

/**
 * Binds MenuViewHolder's two annotated fields to the views found by id in the row view, and clears
 * them again on unbind.
 */
public class MenuAdapter$MenuViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.MenuViewHolder target;

  public MenuAdapter$MenuViewHolder_ViewBinding(MenuAdapter.MenuViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type; the quoted field
    // name is used in that error message.
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.in, "field 'menuIcon'", ImageView.class);
    target.icText = Utils.findRequiredViewAsType(source, R.id.io, "field 'icText'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuAdapter.MenuViewHolder target = this.target;
    // A second unbind fails fast, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuIcon = null;
    target.icText = null;
  }
}
