/*
 * Connects ModifyTextActivity's editText and tvCount fields to the views f9 and f8, and clears
 * them again in unbind. The single-argument constructor searches the activity's decor view.
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.garvibex.customer.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ModifyTextActivity_ViewBinding implements Unbinder {
  private ModifyTextActivity target;

  public ModifyTextActivity_ViewBinding(ModifyTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyTextActivity_ViewBinding(ModifyTextActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.f9, "field 'editText'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.f8, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyTextActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvCount = null;
  }
}
