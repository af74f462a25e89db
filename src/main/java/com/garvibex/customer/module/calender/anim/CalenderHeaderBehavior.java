/*
 * Moves the child vertically through translationY while the user scrolls or flings a RecyclerView
 * or NestedScrollView inside the CoordinatorLayout, keeping it between 0 (expanded) and
 * getMaxOffset (collapsed). The collapsed offset is minus the child's height less the height of
 * the view R.id.hc, which layoutChild looks up, so every method that reads header needs a layout
 * pass first. onNestedPreScroll moves the child step by step, onNestedPreFling and onNestedFling
 * start expand or collapse animations, and onStopNestedScroll completes a collapse left just short
 * of the end.
 */
package com.garvibex.customer.module.calender.anim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jiongbull.jlog.JLog;
import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.anim.base.ViewOffsetBehavior;

public class CalenderHeaderBehavior extends ViewOffsetBehavior<View> {

    /**
     * Kept so that a new expand or collapse cancels a still running animation of the same kind
     * first.
     */
    private ObjectAnimator collapseAnimator, expandAnimator;

    private View header;

    public CalenderHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        header = parent.findViewById(R.id.hc);
        super.layoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, and only while the current translation lies
        // within getMaxOffset to 0.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                && isOffsetInRange(child, 0);
    }

    /**
     * Tests the translation the child would have after moving by dy. Example: child 600 tall and
     * header 100 give a range of -500 to 0; at -480 a dy of 30 gives -510, which is out of range.
     */
    private boolean isOffsetInRange(View child, float dy) {
        int translationY = (int) (child.getTranslationY() - dy);
        return translationY >= getMaxOffset(child) && translationY <= 0;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // isInEditMode is true in the layout preview, where logging is skipped.
        if (!coordinatorLayout.isInEditMode()) {
            JLog.e("onNestedPreScroll", target.toString());
        }
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // The cast requires a LinearLayoutManager; any other layout manager makes it throw
            // ClassCastException.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The first completely visible position is read; collapsing or expanding here
            // happens only when that value is 0.
            int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (!coordinatorLayout.isInEditMode()) {
                JLog.e("recyclerView", "position:" + position);
            }
            // The child absorbs the scroll only while the list's first item is fully visible:
            // positive dy moves it up toward the collapsed offset, negative dy moves it back down,
            // and setting consumed[1] stops the list from also scrolling by that amount. Otherwise
            // the list scrolls and the child stays put.
            if (isOffsetInRange(child, dy) && position == 0) {
                ViewCompat.setTranslationY(child, child.getTranslationY() - dy);
                consumed[1] = dy;
            }
        } else if (target instanceof NestedScrollView) {
            // For a NestedScrollView the whole dy is consumed; a step that would leave the range
            // snaps the child to the collapsed offset when dy is positive, or to 0 otherwise.
            if (!isOffsetInRange(child, dy)) {
                ViewCompat.setTranslationY(child, dy > 0 ? getMaxOffset(child) : 0);
            } else {
                ViewCompat.setTranslationY(child, child.getTranslationY() - dy);
            }
            consumed[1] = dy;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        int endY = getMaxOffset(child);
        // startY equals the collapsed offset plus one header height, e.g. child 600 and header 100
        // give endY -500 and startY -400.
        int startY = -(child.getMeasuredHeight() - header.getMeasuredHeight() * 2);
        if (!coordinatorLayout.isInEditMode()) {
            JLog.e("onStopNestedScroll", "endY:" + endY + ",startY" + startY + ",child.getTranslationY()" + child.getTranslationY());
        }
        // With those numbers a child left at -450 is animated to -500, while one stopped at -300
        // stays where it is.
        if (child.getTranslationY() > endY && child.getTranslationY() <= startY) {
            //反弹折叠
            collapseHeader(child, 6000);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (!coordinatorLayout.isInEditMode()) {
                JLog.e("onNestedPreFling", "velocityY:" + velocityY + ",position:" + position + ",consumed" + consumed);
            }
            // Handles a fling the list already used: with the first fully visible position at most
            // 3 and velocityY not positive, the header expands and the fling is reported as
            // handled.
            if (consumed && position <= 3 && !(velocityY > 0)) {
                expandHeader(child, velocityY);
                return true;
            }
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (!coordinatorLayout.isInEditMode()) {
                JLog.e("onNestedPreFling", "velocityY:" + velocityY + ",position:" + position);
            }
            // With the list at its top, a fling collapses the child when positive and expands it
            // otherwise, and returning true keeps the list from flinging; returning false
            // elsewhere lets the list fling. On a NestedScrollView only positive flings are taken,
            // and they collapse the child.
            if (position == 0) {
                if (velocityY > 0) {
                    collapseHeader(child, velocityY);
                } else {
                    expandHeader(child, velocityY);
                }
                return true;
            }
        } else if (target instanceof NestedScrollView) {
            if (velocityY > 0) {
                collapseHeader(child, velocityY);
                return true;
            }
        }
        return false;
    }

    //展开
    private void expandHeader(View child, float velocityY) {
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        int maxOffset = -(child.getMeasuredHeight() - header.getMeasuredHeight());
        // Division binds before subtraction: with child 600, header 100, y -200 and velocity 4000
        // this is 500 - 0.05 = 499.95, cast to 499 and halved to 249 ms.
        int duration = (int) (Math.abs(maxOffset) - Math.abs(child.getY()) / Math.abs(velocityY));
        // The animation starts from getY(), which equals translationY only while the child's top
        // is 0.
        expandAnimator = ObjectAnimator.ofFloat(child, "translationY", new float[]{child.getY(), 0});
        expandAnimator.setDuration(duration / 2).start();
    }

    private void collapseHeader(View child, float velocityY) {
        int maxOffset = -(child.getMeasuredHeight() - header.getMeasuredHeight());
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }
        int duration = (int) (Math.abs(maxOffset) - Math.abs(child.getY()) / Math.abs(velocityY));
        collapseAnimator = ObjectAnimator.ofFloat(child, "translationY", new float[]{child.getY(), maxOffset});
        collapseAnimator.setDuration(duration / 2).start();
    }

    /**
     * Most negative translation the child may take; header is null until layoutChild has run.
     */
    public int getMaxOffset(View child) {
        return -(child.getMeasuredHeight() - header.getMeasuredHeight());
    }
}
