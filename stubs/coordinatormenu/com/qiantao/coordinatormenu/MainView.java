/*
 * Stand-in for the unserved CoordinatorMenu library (com.qiantao:coordinatormenu): the main
 * content inside a CoordinatorMenu, the view that slides aside to show the menu. While the menu is
 * open, its content takes no touches: a tap on it closes the menu and a drag moves it back.
 */
package com.qiantao.coordinatormenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MainView extends FrameLayout {

    public MainView(Context context) {
        super(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getParent() instanceof CoordinatorMenu && ((CoordinatorMenu) getParent()).isOpened()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
