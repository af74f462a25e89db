/*
 * Binds the three text fields of a NotificationViewHolder (time, title and content) to views under
 * the row's source view, and clears them on unbind. It uses the same ids hm, hn and ho as the
 * activity row holder, without the image. It throws on a missing view or on a second unbind.
 */
package com.garvibex.customer.module.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class NotificationAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationViewHolder holder;

  public NotificationAdapter$NotificationViewHolder_ViewBinding(
      NotificationAdapter.NotificationViewHolder holder, View source) {
    this.holder = holder;

    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.hm, "field 'tvTime'", TextView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.hn, "field 'tvTitle'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.ho, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.NotificationViewHolder holder = this.holder;
    // A null holder here means unbind already ran.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTime = null;
    holder.tvTitle = null;
    holder.tvContent = null;
  }
}
