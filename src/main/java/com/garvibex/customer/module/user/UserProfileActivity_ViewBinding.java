/*
 * Binds UserProfileActivity's avatar image, nickname text and sex text to the views g3, g5 and g7.
 * It also wires the three clickable views g2, g4 and g6 to onViewClicked through debounced
 * listeners. The clickable views are kept only so unbind can detach their listeners. Each lookup
 * fails on a missing or wrongly typed view, so the layout must contain all six ids.
 */
package com.garvibex.customer.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  private View viewAvatar;

  private View viewNickName;

  private View viewSex;

  /**
   * Uses the decor view as the root, so the ids are searched across the whole window.
   */
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.g5, "field 'tvNickName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.g7, "field 'tvSex'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.g3, "field 'iv_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.g2, "method 'onViewClicked'");
    viewAvatar = view;
    // All three views call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.g4, "method 'onViewClicked'");
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.g6, "method 'onViewClicked'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // Guards against a second unbind: target is cleared before the fields, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.tvSex = null;
    target.iv_avatar = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
  }
}
