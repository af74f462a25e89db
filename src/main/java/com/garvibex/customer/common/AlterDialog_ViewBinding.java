/*
 * Connects an AlterDialog to its layout. It looks up the tip text and the action-row views, and it
 * sets click listeners on the two buttons, which both route to onViewClicked. unbind() reverses
 * this by clearing the dialog's view fields and both listeners, and it may be called only once.
 */
package com.garvibex.customer.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class AlterDialog_ViewBinding implements Unbinder {
  private AlterDialog target;

  private View negativeView;

  private View positiveView;

  public AlterDialog_ViewBinding(AlterDialog target) {
    // Views are searched from the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AlterDialog_ViewBinding(final AlterDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the field, when the id is absent from
    // the layout.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.gn, "field 'tvTip'", TextView.class);
    target.layout_action = Utils.findRequiredView(source, R.id.gu, "field 'layout_action'");
    view = Utils.findRequiredView(source, R.id.go, "method 'onViewClicked'");
    positiveView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dp, "method 'onViewClicked'");
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlterDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.layout_action = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
