/*
 * Connects ChooseCityDialog's title and its province (h0), city (h1) and area (h2) wheels to the
 * layout. Clicks on the cancel (go) and confirm (dp) views go to onViewClicked, which tells them
 * apart by id. unbind clears every field and listener.
 */
package com.garvibex.customer.module.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.wheelview.WheelView;
import com.garvibex.customer.R;

public class ChooseCityDialog_ViewBinding implements Unbinder {

  private ChooseCityDialog target;

  private View cancelView;
  private View confirmView;

  public ChooseCityDialog_ViewBinding(ChooseCityDialog target) {
    // With only the dialog given, the lookups start at its window's decor view, which holds the
    // content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCityDialog_ViewBinding(final ChooseCityDialog target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.bp, "field 'title'", TextView.class);
    target.wheelView_province = Utils.findRequiredViewAsType(source, R.id.h0,
        "field 'wheelView_province'", WheelView.class);
    target.wheelView_city = Utils.findRequiredViewAsType(source, R.id.h1, "field 'wheelView_city'",
        WheelView.class);
    target.wheelView_area = Utils.findRequiredViewAsType(source, R.id.h2, "field 'wheelView_area'",
        WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.go, "method 'onViewClicked'");
    cancelView = view;
    // Both buttons share one handler that passes on the clicked view, so onViewClicked switches on
    // its id; the debouncing listener filters out repeated rapid clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dp, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    ChooseCityDialog target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.wheelView_province = null;
    target.wheelView_city = null;
    target.wheelView_area = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
