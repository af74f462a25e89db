/*
 * Places a scrolling view directly below a header that findHeader picks from its dependencies.
 * onMeasureChild gives the view the parent's height minus the header's measured height plus
 * getHeaderHeight, and layoutChild puts its top at the header's bottom, raised by
 * getOverlapOffset. When no header is found, both fall back to the normal CoordinatorLayout path.
 */
package com.garvibex.customer.module.calender.anim.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {
  private final Rect parentRect = new Rect();
  private final Rect childRect = new Rect();
  private int overlapOffset = 0;
  private int headerRange;

  public HeaderScrollingViewBehavior() {
  }

  public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec,
                                int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
    final int childLpHeight = child.getLayoutParams().height;
    // Only MATCH_PARENT and WRAP_CONTENT heights are resized here; a fixed height returns false
    // and the parent measures the child as usual.
    if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
        || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
      final List<View> dependencies = parent.getDependencies(child);
      final View header = findHeader(dependencies);
      if (header != null) {
        // When only the header fits system windows, the child is switched on too and a new layout
        // is requested; returning true tells the parent that measuring is handled for this pass.
        if (ViewCompat.getFitsSystemWindows(header) && !ViewCompat.getFitsSystemWindows(child)) {
          ViewCompat.setFitsSystemWindows(child, true);
          if (ViewCompat.getFitsSystemWindows(child)) {
            child.requestLayout();
            return true;
          }
        }

        if (ViewCompat.isLaidOut(header)) {
          int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
          if (availableHeight == 0) {
            availableHeight = parent.getHeight();
          }
          // With the default getHeaderHeight this adds back what it removes, so the child gets the
          // whole height: available 1000 and header 300 give 1000, while an override returning 100
          // would give 800.
          availableHeight = availableHeight - header.getMeasuredHeight() + getHeaderHeight(header);
          final int heightMeasureSpec = childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
              ? View.MeasureSpec.EXACTLY
              : View.MeasureSpec.AT_MOST;
          parent.onMeasureChild(child, parentWidthMeasureSpec,
              widthUsed, View.MeasureSpec.makeMeasureSpec(availableHeight, heightMeasureSpec),
              heightUsed);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void layoutChild(final CoordinatorLayout parent, final View child,
                             final int layoutDirection) {
    final List<View> dependencies = parent.getDependencies(child);
    final View header = findHeader(dependencies);
    if (header != null) {
      final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
      final Rect parentRect = this.parentRect;
      // The bottom adds header.getBottom(), so the frame is as tall as the parent's inner height
      // and reaches below the parent by the header's bottom.
      parentRect.set(parent.getPaddingLeft() + lp.leftMargin,
          header.getBottom() + lp.topMargin,
          parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
          parent.getHeight() + header.getBottom()
              - parent.getPaddingBottom() - lp.bottomMargin);

      final Rect out = this.childRect;
      final int absoluteGravity = resolveGravity(lp.gravity);
      GravityCompat.apply(
          absoluteGravity, child.getMeasuredWidth(),
          child.getMeasuredHeight(), parentRect, out, layoutDirection);

      final int overlapOffset = getOverlapOffset(header);
      child.layout(out.left, out.top - overlapOffset, out.right, out.bottom - overlapOffset);
      this.overlapOffset = out.top - header.getBottom();
    } else {
      super.layoutChild(parent, child, layoutDirection);
      overlapOffset = 0;
    }
  }

  float getOverlapRatio(View header) {
    return 1f;
  }

  protected int getHeaderHeight(View header) {
    return header.getMeasuredHeight();
  }

  /**
   * Returns the view this child sits below, or null for plain layout.
   */
  protected abstract View findHeader(List<View> dependencies);

  /**
   * Returns 0 while headerRange is 0; otherwise the ratio times the range, rounded and clamped to
   * [0, headerRange]: ratio 1 and range 120 give 120.
   */
  final int getOverlapOffset(View header) {
    return headerRange != 0
        ? ValueClamp.clamp(Math.round(getOverlapRatio(header) * headerRange), 0, headerRange)
        : 0;
  }

  private static int resolveGravity(int gravity) {
    // NO_GRAVITY is read as top-start before GravityCompat resolves it for the layout direction.
    return gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : gravity;
  }
}
