/*
 * Binds ImageViewHolder's imageView field to the view with id R.id.ik inside the holder's root,
 * and clears the field again on unbind.
 */
package com.garvibex.customer.module.comment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ImageViewHolder target;

  public ImageAdapter$ImageViewHolder_ViewBinding(ImageAdapter.ImageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if that view is missing or is not an ImageView, and the message
    // names the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.ik, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageAdapter.ImageViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
