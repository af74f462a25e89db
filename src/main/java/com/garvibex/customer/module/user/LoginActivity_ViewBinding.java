/*
 * Binds the login screen's views into the activity's fields. It attaches text watchers that pass
 * only onTextChanged on to the phone and code handlers, plus debounced click listeners that send
 * both the login button and the R.id.eg button to onViewClicked. The views that carry listeners
 * are kept in fields, so unbind can detach exactly what was attached after setting every bound
 * field to null.
 */
package com.garvibex.customer.module.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.widget.AuthCodeButton;
import com.garvibex.customer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each watcher is stored next to its view, because removeTextChangedListener needs the same
   * instance that was added.
   */
  private View phoneView;
  private TextWatcher phoneWatcher;
  private View codeView;
  private TextWatcher codeWatcher;
  private View loginView;
  private View sendCodeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the activity's decor view is searched, so every id must be present
    // in its content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout and names the field and method
    // in its message; castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.dr, "field 'etPhone' and method 'onPhoneTextChanged'");
    target.etPhone = Utils.castView(view, R.id.dr, "field 'etPhone'", EditText.class);
    phoneView = view;
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChanged(p0, p1, p2, p3);
      }

      // The other two callbacks are left empty, so only onTextChanged events reach the activity.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    view = Utils.findRequiredView(source, R.id.ed, "field 'etCode' and method 'onCodeTextChanged'");
    target.etCode = Utils.castView(view, R.id.ed, "field 'etCode'", EditText.class);
    codeView = view;
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
    // btnSendCode gets no listener here; the activity sets its OnAuthClickListener itself.
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.ee, "field 'btnSendCode'", AuthCodeButton.class);
    view = Utils.findRequiredView(source, R.id.ef, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.ef, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are plain fields with no listeners, so unbind only sets them to null.
    target.layout_logo = Utils.findRequiredView(source, R.id.e_, "field 'layout_logo'");
    target.layout_other = Utils.findRequiredView(source, R.id.eb, "field 'layout_other'");
    target.icon_confirm = Utils.findRequiredView(source, R.id.ec, "field 'icon_confirm'");
    view = Utils.findRequiredView(source, R.id.eg, "method 'onViewClicked'");
    sendCodeView = view;
    // The R.id.eg button shares onViewClicked with the login button; the activity tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.btnLogin = null;
    target.layout_logo = null;
    target.layout_other = null;
    target.icon_confirm = null;

    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    // Each watcher is removed from the same view it was added to, so typing after unbind cannot
    // call into the activity.
    phoneWatcher = null;
    phoneView = null;
    ((TextView) codeView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
