/*
 * Connects IndexFragment's layout to its fields and its click handler. The constructor looks up
 * each id in source, assigns tv_city and btn_toggle, and gives the three clickable views a
 * debouncing listener that calls target.onClick. Those views are kept in fields so unbind can
 * detach the listeners and drop every reference.
 */
package com.garvibex.customer.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  private View toggleView;

  private View cityPickView;

  private View thirdClickView;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.h9, "field 'tv_city'", TextView.class);
    // A required lookup throws if the id is absent from source, and the quoted text names the
    // field or method in that error; R.id.hh is both the btn_toggle field and a click target.
    view = Utils.findRequiredView(source, R.id.hh, "field 'btn_toggle' and method 'onClick'");
    target.btn_toggle = Utils.castView(view, R.id.hh, "field 'btn_toggle'", ImageView.class);
    toggleView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until its posted re-enable
    // has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi, "method 'onClick'");
    cityPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hj, "method 'onClick'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.btn_toggle = null;

    // Removing the listeners stops the views from holding the fragment through target.
    toggleView.setOnClickListener(null);
    toggleView = null;
    cityPickView.setOnClickListener(null);
    cityPickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
