/*
 * Connects ChooseSexDialog's three buttons to its onViewClicked. The constructor looks up each
 * view by id, which throws if the layout lacks it, keeps the view, and attaches a debouncing click
 * listener that forwards the clicked view. unbind removes those listeners and drops the
 * references. Unlike the image dialog's binding, all three ids go to the same handler.
 */
package com.garvibex.customer.module.user.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ChooseSexDialog_ViewBinding implements Unbinder {
  private ChooseSexDialog target;

  private View firstOptionView;

  private View secondOptionView;

  private View cancelView;

  public ChooseSexDialog_ViewBinding(final ChooseSexDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gs, "method 'onViewClicked'");
    firstOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gt, "method 'onViewClicked'");
    secondOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel id also goes to onViewClicked, which dismisses without calling the listener
    // because no case matches it.
    view = Utils.findRequiredView(source, R.id.gr, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, so onDestroyView() must call unbind only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what the guard checks on the next call.
    target = null;

    firstOptionView.setOnClickListener(null);
    firstOptionView = null;
    secondOptionView.setOnClickListener(null);
    secondOptionView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
