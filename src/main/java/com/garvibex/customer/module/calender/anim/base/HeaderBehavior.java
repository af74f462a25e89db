/*
 * Lets a CoordinatorLayout child act as a header that the user drags and flings vertically by
 * changing its top offset. onInterceptTouchEvent and onTouchEvent share the active pointer, last
 * Y, touch slop and velocity tracker. A drag moves the offset through scrollHeaderBy, and lifting
 * the finger calls fling, whose FlingRunnable updates the offset on each animation frame until the
 * scroller stops. Drags and flings change the offset through clampAndSetHeaderOffset, which writes
 * it to ViewOffsetBehavior.
 */
package com.garvibex.customer.module.calender.anim.base;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {

  /**
   * Frame callback of the running fling; fling removes it before starting another, so two
   * runnables never drive the offset at once.
   */
  private Runnable flingRunnable;
  ScrollerCompat scroller;

  private boolean isBeingDragged;
  private int activePointerId = -1;
  private int lastMotionY;
  /**
   * -1 until the first touch event, when it is read from ViewConfiguration for the parent's
   * context.
   */
  private int touchSlop = -1;
  private VelocityTracker velocityTracker;

  public HeaderBehavior() {
  }

  public HeaderBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
    if (touchSlop < 0) {
      touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    // Shortcut since we're being dragged
    if (ev.getAction() == MotionEvent.ACTION_MOVE && isBeingDragged) {
      return true;
    }
    switch (MotionEventCompat.getActionMasked(ev)) {
      case MotionEvent.ACTION_MOVE:
        final int activePointerId = this.activePointerId;
        if (activePointerId == -1) {
          break;
        }
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex == -1) {
          break;
        }
        final int y = (int) ev.getY(pointerIndex);
        // A drag starts only after the pointer moves more than touchSlop from lastMotionY, which
        // is then reset so later moves are measured from here.
        final int yDiff = Math.abs(y - lastMotionY);
        if (yDiff > touchSlop) {
          isBeingDragged = true;
          lastMotionY = y;
        }
        break;
      case MotionEvent.ACTION_DOWN:
        isBeingDragged = false;
        final int x = (int) ev.getX();
        final int initialMotionY = (int) ev.getY();
        // Tracking begins only when canDrag allows it and the touch lands inside the child;
        // otherwise activePointerId stays -1 and later moves are ignored.
        if (canDrag(child) && parent.isPointInChildBounds(child, x, initialMotionY)) {
          lastMotionY = initialMotionY;
          this.activePointerId = ev.getPointerId(0);
          ensureVelocityTracker();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        isBeingDragged = false;
        this.activePointerId = -1;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
    }

    // Every event, including the one that just created the tracker, feeds the velocity used for
    // the fling on ACTION_UP.
    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }

    return isBeingDragged;
  }

  @Override
  public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
    if (touchSlop < 0) {
      touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    switch (MotionEventCompat.getActionMasked(ev)) {
      case MotionEvent.ACTION_DOWN:
        int x = (int) ev.getX();
        final int initialMotionY = (int) ev.getY();
        // Returning false on a down outside the child, or when dragging is not allowed, tells the
        // parent this behavior doesn't want the rest of the gesture.
        if (!parent.isPointInChildBounds(child, x, initialMotionY) || !canDrag(child)) {
          return false;
        }
        lastMotionY = initialMotionY;
        activePointerId = ev.getPointerId(0);
        ensureVelocityTracker();
        break;

      case MotionEvent.ACTION_UP:
        if (velocityTracker != null) {
          velocityTracker.addMovement(ev);
          // Velocity is in pixels per second; the fling runs between -getMaxHeaderOffset and 0,
          // which by default is minus the header height up to zero.
          velocityTracker.computeCurrentVelocity(1000);
          float yvel = VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
          fling(parent, child, -getMaxHeaderOffset(child), 0, yvel);
        }
        // $FALLTHROUGH

      case MotionEvent.ACTION_CANCEL:
        // After ACTION_UP falls through, the tracker is recycled here, so the addMovement at the
        // end of the method is skipped for the up event.
        isBeingDragged = false;
        activePointerId = -1;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;

      case MotionEvent.ACTION_MOVE:
        final int activePointerIndex = ev.findPointerIndex(activePointerId);
        if (activePointerIndex == -1) {
          return false;
        }

        final int y = (int) ev.getY(activePointerIndex);
        // dy is positive when the finger moves up. On the move that crosses the slop, dy is cut by
        // touchSlop so the header doesn't jump: last 200, y 180 and slop 8 give dy 20, then 12.
        int dy = lastMotionY - y;
        if (!isBeingDragged && Math.abs(dy) > touchSlop) {
          isBeingDragged = true;
          if (dy > 0) {
            dy -= touchSlop;
          } else {
            dy += touchSlop;
          }
        }

        if (isBeingDragged) {
          lastMotionY = y;
          // By default the offset drops by dy within [-height, 0]; from 0, dy 12 gives -12.
          scrollHeaderBy(parent, child, dy, getMinHeaderOffset(child), 0);
        }
        break;
    }

    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }

    return true;
  }

  /**
   * The bounds span the whole int range, so the clamp never limits the value; FlingRunnable uses
   * this so that only the scroller's own bounds apply.
   */
  int setHeaderOffset(CoordinatorLayout parent, V header, int offset) {
    return clampAndSetHeaderOffset(parent, header, offset, Integer.MIN_VALUE,
        Integer.MAX_VALUE);
  }

  /**
   * Returns how far the offset moved, as current minus new. The offset changes only when minOffset
   * isn't 0 and the current offset already lies in [minOffset, maxOffset]; otherwise nothing moves
   * and 0 is returned. Example: current -10, new -30 and range [-100, 0] set -30 and return 20.
   */
  int clampAndSetHeaderOffset(CoordinatorLayout parent, V header, int newOffset, int minOffset,
                              int maxOffset) {
    final int curOffset = getHeaderOffset();
    int consumed = 0;
    if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
      newOffset = ValueClamp.clamp(newOffset, minOffset, maxOffset);
      if (curOffset != newOffset) {
        setTopAndBottomOffset(newOffset);
        consumed = curOffset - newOffset;
      }
    }
    return consumed;
  }

  int getHeaderOffset() {
    return getTopAndBottomOffset();
  }

  final int scrollHeaderBy(CoordinatorLayout parent, V header, int offset, int minOffset,
                           int maxOffset) {
    // A positive offset moves the header up, because the new offset is the current one minus
    // offset.
    return clampAndSetHeaderOffset(parent, header, getHeaderOffset() - offset, minOffset, maxOffset);
  }

  final boolean fling(CoordinatorLayout parent, V layout, int minOffset, int maxOffset, float velocityY) {
    if (flingRunnable != null) {
      layout.removeCallbacks(flingRunnable);
      flingRunnable = null;
    }

    if (scroller == null) {
      scroller = ScrollerCompat.create(layout.getContext());
    }

    scroller.fling(
        0 /* startX */, getTopAndBottomOffset() /* startY */,
        0 /* velocityX */, Math.round(velocityY),
        0 /* minX */, 0 /* maxX */,
        minOffset, maxOffset);

    // When computeScrollOffset() is true, FlingRunnable drives the offset frame by frame. Otherwise
    // the finish hook runs at once.
    if (scroller.computeScrollOffset()) {
      flingRunnable = new FlingRunnable(parent, layout);
      ViewCompat.postOnAnimation(layout, flingRunnable);
      return true;
    } else {
      onFlingFinished(parent, layout);
      return false;
    }
  }

  /**
   * Called when a fling ends, or at once when the scroller has nothing to animate.
   */
  void onFlingFinished(CoordinatorLayout parent, V layout) {
    // no-op
  }

  /**
   * Returns false by default, so no gesture is tracked until a subclass overrides it.
   */
  boolean canDrag(V header) {
    return false;
  }

  int getMinHeaderOffset(V header) {
    return -header.getHeight();
  }

  int getMaxHeaderOffset(V header) {
    return header.getHeight();
  }

  /**
   * Sets the header offset to scroller.getCurrY() and reposts itself on each animation frame while
   * scroller.computeScrollOffset() holds.
   */
  private class FlingRunnable implements Runnable {
    private final CoordinatorLayout parent;
    private final V target;

    FlingRunnable(CoordinatorLayout parent, V layout) {
      this.parent = parent;
      target = layout;
    }

    @Override
    public void run() {
      if (target != null && scroller != null) {
        if (scroller.computeScrollOffset()) {
          setHeaderOffset(parent, target, scroller.getCurrY());
          ViewCompat.postOnAnimation(target, this);
        } else {
          onFlingFinished(parent, target);
        }
      }
    }
  }

  private void ensureVelocityTracker() {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
  }
}
