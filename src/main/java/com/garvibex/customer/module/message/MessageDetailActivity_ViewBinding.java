/*
 * Binds MessageDetailActivity's three text fields to the views with ids ex, ey and ez under a
 * source view, by default the window's decor view, and clears them on unbind. Lookups throw if a
 * view is missing or of another class, and unbind throws if it is called twice.
 */
package com.garvibex.customer.module.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.ex, "field 'tvMessageTime'", TextView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.ey, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.ez, "field 'tvMessageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.tvMessageTime = null;
    target.tvMessageTitle = null;
    target.tvMessageContent = null;
  }
}
