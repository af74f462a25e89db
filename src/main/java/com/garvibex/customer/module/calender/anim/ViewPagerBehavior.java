/*
 * Lays the child out below the view with id R.id.h_ and moves it by that view's translationY.
 * HeaderScrollingViewBehavior gets that view from findHeader and its height from getHeaderHeight,
 * which subtracts the height of the view R.id.hc.
 */
package com.garvibex.customer.module.calender.anim;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.anim.base.HeaderScrollingViewBehavior;

import java.util.List;

public class ViewPagerBehavior extends HeaderScrollingViewBehavior {

    private View header;

    public ViewPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isViewPager(dependency);
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        header = parent.findViewById(R.id.hc);
        super.layoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The translation is copied, not added, so the child keeps the same shift as the view
        // R.id.h_ it is laid out under.
        ViewCompat.setTranslationY(child, dependency.getTranslationY());
        return false;
    }

    @Override
    protected int getHeaderHeight(View v) {
        if (isViewPager(v)) {
            // header is looked up from v's parent here, because this can run before layoutChild
            // has set it. Example: v 600 tall and R.id.hc 100 tall give 500.
            header = ((ViewGroup) v.getParent()).findViewById(R.id.hc);
            return v.getMeasuredHeight() - header.getMeasuredHeight();
        } else {
            return super.getHeaderHeight(v);
        }
    }

    @Override
    public View findHeader(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (isViewPager(view)) {
                return view;
            }
        }
        // null when no view with id R.id.h_ is among the views.
        return null;
    }


    private boolean isViewPager(View view) {
        if (view != null) {
            if (view.getId() == R.id.h_) {
                return true;
            }
        }
        return false;
    }

}
