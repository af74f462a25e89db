/*
 * Connects CityPickActivity's annotated view fields to the views in its layout. The constructor
 * looks up each id in source and stores the view in the activity, and unbind sets every field back
 * to null. The string passed with each id names the field in the error raised when a required view
 * is missing.
 */
package com.garvibex.customer.module.citypick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.module.citypick.widget.SideBar;

public class CityPickActivity_ViewBinding implements Unbinder {
  private CityPickActivity target;

  public CityPickActivity_ViewBinding(CityPickActivity target) {
    // With no source given, the window's decor view is searched, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CityPickActivity_ViewBinding(CityPickActivity target, View source) {
    this.target = target;

    target.layout_allCity = Utils.findRequiredView(source, R.id.dh, "field 'layout_allCity'");
    target.layout_search = Utils.findRequiredView(source, R.id.dl, "field 'layout_search'");
    target.layout_empty_search = Utils.findRequiredView(source, R.id.dn, "field 'layout_empty_search'");
    target.list_content = Utils.findRequiredViewAsType(source, R.id.di, "field 'list_content'", RecyclerView.class);
    target.list_search = Utils.findRequiredViewAsType(source, R.id.dm, "field 'list_search'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.dg, "field 'et_search'", EditText.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.dj, "field 'sideBar'", SideBar.class);
    target.popupText = Utils.findRequiredViewAsType(source, R.id.dk, "field 'popupText'", TextView.class);
  }

  @Override
  public void unbind() {
    CityPickActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_allCity = null;
    target.layout_search = null;
    target.layout_empty_search = null;
    target.list_content = null;
    target.list_search = null;
    target.et_search = null;
    target.sideBar = null;
    target.popupText = null;
  }
}
