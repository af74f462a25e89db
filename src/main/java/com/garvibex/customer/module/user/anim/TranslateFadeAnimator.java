package com.garvibex.customer.module.user.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 移动透明动画
 */

public class TranslateFadeAnimator{

    private View view;
    // 起始Y位置
    private float startY;
    // 终点Y位置
    private float endY;


   public void setEndY(float endY) {
        this.endY = endY;
    }



    public TranslateFadeAnimator(View mView) {
        view = mView;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }


    /**
     * Moves the view from start to end on translationY while alpha runs from fromAlpha to
     * toAlpha; both animators play together.
     */
    private AnimatorSet buildAnimator(View view, float start, float end, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);

        translateYAnimator.setDuration(1000);
        alphaAnimator.setDuration(1000);

        // The set's duration overrides each child's, so changing only the child durations has no
        // effect.
        set.setDuration(1000);
        set.playTogether(alphaAnimator, translateYAnimator);
        return set;
    }

    public AnimatorSet createShowAnimator() {
        return buildAnimator(view, startY, endY, 0f, 1f);
    }

    /**
     * Runs the show animator's path backwards and fades the view out.
     */
    public AnimatorSet createHideAnimator() {
        return buildAnimator(view, endY, startY, 1f, 0f);
    }
}
