/*
 * Binds SettingActivity's tvCacheSize and tv_version fields, and routes clicks on the clear-cache
 * view (fs) and the logout view (fu) to onViewClicked. The click views are kept in fields so
 * unbind can remove their listeners. unbind then nulls everything, and it throws if called twice.
 */
package com.garvibex.customer.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewClearCache;

  private View viewLogout;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.ft, "field 'tvCacheSize'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.fr, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fs, "method 'onViewClicked'");
    viewClearCache = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not start the service or open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fu, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCacheSize = null;
    target.tv_version = null;

    // Removing the listeners drops the reference each one holds to target, so the views no longer
    // keep the activity reachable.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
