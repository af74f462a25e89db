/*
 * Keeps the child tied to the view with id R.id.h_: whenever that view moves, the child's
 * translationY becomes that view's height minus the child's height, negated, minus the view's
 * current y.
 */
package com.garvibex.customer.module.calender.anim;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.garvibex.customer.R;

public class IndicatorBehavior extends CoordinatorLayout.Behavior<View> {

    public IndicatorBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.h_;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: dependency 600 tall and child 100 tall give -500; at y 0 the child sits at
        // -500, and as y falls to -500 its translation rises to 0.
        int maxOffset = -(dependency.getMeasuredHeight() - child.getMeasuredHeight());
        child.setTranslationY(maxOffset-dependency.getY());
        return true;
    }
}
