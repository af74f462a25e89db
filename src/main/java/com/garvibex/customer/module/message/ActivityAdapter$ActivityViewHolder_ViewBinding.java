/*
 * Binds the four view fields of an ActivityViewHolder to views found under a row's source view,
 * and clears them again in unbind. The constructor looks each view up by id and expected class.
 * unbind can run once: it nulls the stored holder, and a second call throws.
 */
package com.garvibex.customer.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ActivityAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.ActivityViewHolder holder;

  public ActivityAdapter$ActivityViewHolder_ViewBinding(ActivityAdapter.ActivityViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class, and the quoted text names the field in that error.
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.hm, "field 'tvTime'", TextView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.hn, "field 'tvTitle'", TextView.class);
    holder.ivImage = Utils.findRequiredViewAsType(source, R.id.d1, "field 'ivImage'", ImageView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.ho, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ActivityViewHolder holder = this.holder;
    // A null holder here means unbind already ran.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTime = null;
    holder.tvTitle = null;
    holder.ivImage = null;
    holder.tvContent = null;
  }
}
