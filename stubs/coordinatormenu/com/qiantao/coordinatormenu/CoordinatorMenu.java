/*
 * Stand-in for the unserved CoordinatorMenu library (com.qiantao:coordinatormenu): a side menu
 * under the main view, on the support ViewDragHelper. Its children are the menu and a MainView.
 * Opening slides the MainView to the right by the menu's width (at most 80% of this layout's
 * width) and brings the menu in from half that distance to the left; closing slides it back.
 * openMenu/closeMenu animate (frame by frame on the main looper) when the layout is on screen,
 * and set the position directly otherwise; isOpened tells the state they asked for. A drag from the left edge opens the menu;
 * while it is open, dragging the main view moves it and a tap on it closes the menu. On release
 * the menu settles open or closed by the fling's direction, or by the nearer state.
 */
package com.qiantao.coordinatormenu;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorMenu extends FrameLayout {

    private static final float MAX_MENU_FRACTION = 0.8f;

    private final ViewDragHelper dragHelper;
    private View menuView;
    private MainView mainView;
    private int mainLeft;
    private int capturedLeft;
    private boolean opened;

    public CoordinatorMenu(Context context) {
        this(context, null);
    }

    public CoordinatorMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MainView) {
                mainView = (MainView) child;
            } else if (menuView == null) {
                menuView = child;
            }
        }
        if (mainView != null) {
            // The main view is drawn above the menu.
            mainView.bringToFront();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu() {
        moveTo(true);
    }

    public void closeMenu() {
        moveTo(false);
    }

    private void moveTo(boolean open) {
        opened = open;
        if (mainView == null) {
            return;
        }
        int target = open ? menuRange() : 0;
        if (ViewCompat.isLaidOut(this) && ViewCompat.isAttachedToWindow(this)) {
            if (dragHelper.smoothSlideViewTo(mainView, target, mainView.getTop())) {
                ViewCompat.postOnAnimation(this, settle);
                return;
            }
        }
        removeCallbacks(settle);
        dragHelper.abort();
        mainLeft = target;
        placeViews();
    }

    private int menuRange() {
        int max = (int) (getWidth() * MAX_MENU_FRACTION);
        if (menuView == null || menuView.getWidth() <= 0) {
            return max;
        }
        return Math.min(menuView.getWidth(), max);
    }

    private void placeViews() {
        if (mainView != null) {
            mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
        }
        moveMenu();
    }

    private void moveMenu() {
        int range = menuRange();
        if (menuView != null && range > 0) {
            menuView.setTranslationX((mainLeft - range) / 2f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mainLeft = opened ? menuRange() : 0;
        }
        placeViews();
    }

    /** Moves a settling main view one animation frame on, until it rests. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(CoordinatorMenu.this, this);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // The main view is taken directly only while the menu is open; when closed, a drag
            // must start at the left edge.
            return child == mainView && opened;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mainView != null) {
                dragHelper.captureChildView(mainView, pointerId);
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            capturedLeft = capturedChild.getLeft();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child == mainView ? menuRange() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, menuRange()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mainLeft = left;
            moveMenu();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int range = menuRange();
            boolean open;
            if (opened && releasedChild.getLeft() == capturedLeft) {
                // A tap on the main view of an open menu.
                open = false;
            } else if (Math.abs(xvel) > dragHelper.getMinVelocity()) {
                open = xvel > 0;
            } else {
                open = releasedChild.getLeft() > range / 2;
            }
            opened = open;
            dragHelper.settleCapturedViewAt(open ? range : 0, releasedChild.getTop());
            ViewCompat.postOnAnimation(CoordinatorMenu.this, settle);
        }
    }
}
