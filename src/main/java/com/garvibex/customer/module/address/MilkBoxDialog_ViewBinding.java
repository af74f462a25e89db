/*
 * Binds the milk-box dialog's two radio buttons and their group onto the dialog's fields, and
 * sends clicks on either button to the dialog's onViewClicked. The constructor looks up each view
 * in the source view and fails if any is absent. unbind may be called only once, and it clears
 * both the field assignments and the click listeners.
 */
package com.garvibex.customer.module.address;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class MilkBoxDialog_ViewBinding implements Unbinder {
  private MilkBoxDialog target;

  /**
   * Kept only so unbind can detach the yes button's click listener; noView does the same for the
   * no button.
   */
  private View yesView;

  private View noView;

  public MilkBoxDialog_ViewBinding(final MilkBoxDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gv, "field 'rBtnYes' and method 'onViewClicked'");
    target.rBtnYes = Utils.castView(view, R.id.gv, "field 'rBtnYes'", RadioButton.class);
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gw, "field 'rBtnNo' and method 'onViewClicked'");
    target.rBtnNo = Utils.castView(view, R.id.gw, "field 'rBtnNo'", RadioButton.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The group gets no listener here; only the two buttons are wired to onViewClicked.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ej, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MilkBoxDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rBtnYes = null;
    target.rBtnNo = null;
    target.radioGroup = null;

    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
