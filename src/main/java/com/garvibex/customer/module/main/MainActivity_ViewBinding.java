/*
 * Connects MainActivity's layout to its fields and its onViewClicked handler. The constructor
 * looks up six views by id and assigns them to fields, then gives four clickable views a
 * debouncing listener that calls target.onViewClicked. Those four views are held so unbind can
 * detach their listeners; unbind also clears every bound field and can run only once.
 */
package com.garvibex.customer.module.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qiantao.coordinatormenu.CoordinatorMenu;
import com.qiantao.coordinatormenu.MainView;
import com.garvibex.customer.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View settingView;

  private View feedbackView;

  private View profileView;

  private View buyCarView;

  /**
   * With no root given, lookups search the window's decor view, so the content view must already
   * be set when this binding is made.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source or the view is of another class;
    // the quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.g3, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.g5, "field 'tvNickName'", TextView.class);
    target.listMenu = Utils.findRequiredViewAsType(source, R.id.jw, "field 'listMenu'", RecyclerView.class);
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.eh, "field 'dragLayout'", CoordinatorMenu.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.ei, "field 'mainView'", MainView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ej, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.jv, "method 'onViewClicked'");
    settingView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until its posted re-enable
    // runs, so a fast double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jx, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ju, "method 'onViewClicked'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.el, "method 'onViewClicked'");
    buyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a repeat call fail here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.listMenu = null;
    target.dragLayout = null;
    target.mainView = null;
    target.radioGroup = null;

    // The listeners capture target, so removing them stops the views from holding the activity.
    settingView.setOnClickListener(null);
    settingView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    buyCarView.setOnClickListener(null);
    buyCarView = null;
  }
}
