/*
 * Attaches the address editor's views to the activity's fields and sends clicks on the delete
 * button, the milk-box row and the region picker row to its onViewClicked. The one-argument
 * constructor binds against the activity window's decor view. Every lookup fails during
 * construction if its view is missing. unbind may run only once; it nulls the eight fields and
 * removes the three listeners.
 */
package com.garvibex.customer.module.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.widget.SwitchView;
import com.garvibex.customer.R;

public class ModifyAddressActivity_ViewBinding implements Unbinder {
  private ModifyAddressActivity target;

  /**
   * The three saved views exist only so unbind can clear their click listeners.
   */
  private View addressView;

  private View deleteView;

  private View milkBoxView;

  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyAddressActivity_ViewBinding(final ModifyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.f0, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.dr, "field 'etPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.f2, "field 'tvAddress'", TextView.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.f3, "field 'etDetailAddress'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.f4, "field 'switchDefault'", SwitchView.class);
    target.tv_hasMilkBox = Utils.findRequiredViewAsType(source, R.id.f6, "field 'tv_hasMilkBox'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f7, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.f7, "field 'btnDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f5, "field 'layout_milkBox' and method 'onViewClicked'");
    // Assigned without a cast because the field's declared type is plain View.
    target.layout_milkBox = view;
    milkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The region picker row has a click handler but no field in the activity, so it is looked up
    // only to attach the listener.
    view = Utils.findRequiredView(source, R.id.f1, "method 'onViewClicked'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAddressActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etDetailAddress = null;
    target.switchDefault = null;
    target.tv_hasMilkBox = null;
    target.btnDelete = null;
    target.layout_milkBox = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    milkBoxView.setOnClickListener(null);
    milkBoxView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
