package com.dorlaria.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red bubble with a count, laid over a corner of a target view. A count of 0 or less hides it.
 */
public class BadgeView extends TextView {

    private int badgeCount;

    public BadgeView(Context context) {
        super(context);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackgroundDrawable(background);
        // The badge sits in the top right of the FrameLayout it joins, unless setBadgeGravity
        // changes that.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setBadgeCount(0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setBadgeCount(int count) {
        badgeCount = count;
        if (count <= 0) {
            setVisibility(GONE);
        } else {
            // Counts above 99 show as "99+", which keeps the bubble small.
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(VISIBLE);
        }
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeGravity(int gravity) {
        // The cast relies on the FrameLayout params set in the constructor.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Lays the badge over the target. A target that is not yet in a FrameLayout is wrapped in one,
     * which takes the target's place and layout params in its parent; setting the same target
     * again reuses that frame.
     */
    public void setTargetView(View target) {
        // The badge is first taken off any earlier target, so it is on at most one target, and a
        // null target only removes it.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // A target without a parent gets no badge.
        ViewParent parent = target.getParent();
        // A target already in a FrameLayout, including one made by an earlier call, gets the badge
        // added beside it.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            // The params and index are read before removal, so the frame takes the target's place
            // and size.
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            group.addView(frame, index, targetParams);
            // The target fills the frame, so the badge's gravity applies to the corners of the
            // target.
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this);
        }
    }
}
