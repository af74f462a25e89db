/*
 * Looks up the dialog's views by id, assigns them to its fields, and routes clicks on the cancel
 * and confirm buttons to onViewClicked. The two clickable views are kept so that unbind can remove
 * their listeners. unbind clears every field and may run only once.
 */
package com.garvibex.customer.update;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.garvibex.customer.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View cancelView;

  private View confirmView;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // The decor view holds the dialog's views only after setContentView, so this must run after
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.tvUpdateLog = Utils.findRequiredViewAsType(source, R.id.h5, "field 'tvUpdateLog'", TextView.class);
    // findRequiredView throws if the id is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.go, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.go, "field 'btnCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dp, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.dp, "field 'btn_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.number_progress_bar = Utils.findRequiredViewAsType(source, R.id.h7, "field 'number_progress_bar'", NumberProgressBar.class);
    // The two panels are bound as plain View because the dialog only toggles their visibility.
    target.layout_downloading = Utils.findRequiredView(source, R.id.h6, "field 'layout_downloading'");
    target.layout_action = Utils.findRequiredView(source, R.id.gu, "field 'layout_action'");
    target.btn_dismiss = Utils.findRequiredViewAsType(source, R.id.h8, "field 'btn_dismiss'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateLog = null;
    target.btnCancel = null;
    target.btn_confirm = null;
    target.number_progress_bar = null;
    target.layout_downloading = null;
    target.layout_action = null;
    target.btn_dismiss = null;

    // Listeners are removed through the stored views because the dialog's own fields were already
    // cleared above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
