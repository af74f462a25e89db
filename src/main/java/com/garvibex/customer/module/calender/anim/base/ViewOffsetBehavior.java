/*
 * Keeps a vertical and a horizontal offset on a CoordinatorLayout child across layouts.
 * onLayoutChild lays the child out, records its position in a ViewOffsetHelper created on the
 * first layout, and reapplies the offsets; a top offset set before that first layout is held and
 * applied then.
 */
package com.garvibex.customer.module.calender.anim.base;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

  private ViewOffsetHelper offsetHelper;

  private int pendingTopOffset = 0;
  private int pendingLeftOffset = 0;

  public ViewOffsetBehavior() {
  }

  public ViewOffsetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    layoutChild(parent, child, layoutDirection);

    if (offsetHelper == null) {
      offsetHelper = new ViewOffsetHelper(child);
    }
    offsetHelper.saveLayoutPosition();

    // Zero pending values are skipped, since zero is already the helper's starting offset.
    if (pendingTopOffset != 0) {
      offsetHelper.setTopOffset(pendingTopOffset);
      pendingTopOffset = 0;
    }
    if (pendingLeftOffset != 0) {
      offsetHelper.setLeftOffset(pendingLeftOffset);
      pendingLeftOffset = 0;
    }

    return true;
  }

  protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
    parent.onLayoutChild(child, layoutDirection);
  }

  public boolean setTopAndBottomOffset(int offset) {
    if (offsetHelper != null) {
      return offsetHelper.setTopOffset(offset);
    } else {
      // Before the first layout the value waits here, and false is returned.
      pendingTopOffset = offset;
    }
    return false;
  }

  public int getTopAndBottomOffset() {
    return offsetHelper != null ? offsetHelper.getTopOffset() : 0;
  }

}
