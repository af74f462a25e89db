/*
 * Moves a view by top and left offsets measured from where layout last placed it, so the offsets
 * survive a relayout.
 */
package com.garvibex.customer.module.calender.anim.base;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewParent;

public class ViewOffsetHelper {
  private final View view;

  private int topOffset;
  private int leftOffset;
  private int layoutTop;
  private int layoutLeft;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  public void saveLayoutPosition() {
    layoutTop = view.getTop();
    layoutLeft = view.getLeft();
    applyOffsets();
  }

  private void applyOffsets() {
    // Shifts by the gap between the wanted and the current displacement: layoutTop 100, current
    // top 110 and topOffset -20 give a shift of -30, to top 70.
    ViewCompat.offsetTopAndBottom(view, topOffset - (view.getTop() - layoutTop));
    ViewCompat.offsetLeftAndRight(view, leftOffset - (view.getLeft() - layoutLeft));

    // Below API 23 the view and its parent get an elevation change that ends at the original
    // value.
    if (Build.VERSION.SDK_INT < 23) {
      refreshView(view);
      final ViewParent parent = view.getParent();
      if (parent instanceof View) {
        refreshView((View) parent);
      }
    }
  }

  private static void refreshView(final View view) {
    final float elevation = ViewCompat.getElevation(view);
    // Update elevation
    ViewCompat.setElevation(view, elevation + 1f);
    // Undo it
    ViewCompat.setElevation(view, elevation);
  }

  public boolean setTopOffset(int offset) {
    // Returns false and does nothing when the offset is unchanged.
    if (topOffset != offset) {
      topOffset = offset;
      applyOffsets();
      return true;
    }
    return false;
  }

  public boolean setLeftOffset(int offset) {
    if (leftOffset != offset) {
      leftOffset = offset;
      applyOffsets();
      return true;
    }
    return false;
  }

  public int getTopOffset() {
    return topOffset;
  }

}
