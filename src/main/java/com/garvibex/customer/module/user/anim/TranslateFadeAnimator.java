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
     * Moves the view from start to end on translationY while alpha runs 0 to 1; both animators
     * play together.
     */
    private AnimatorSet buildAnimator(View view, float start, float end) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

        translateYAnimator.setDuration(1000);
        alphaAnimator.setDuration(1000);

        // The set's duration overrides each child's, so changing only the child durations has no
        // effect.
        set.setDuration(1000);
        set.playTogether(alphaAnimator, translateYAnimator);
        return set;
    }

    public AnimatorSet createShowAnimator() {
        return buildAnimator(view, startY, endY);
    }

    /**
     * Swaps the vertical path only; the alpha values are the same as in the show animator.
     */
    public AnimatorSet createHideAnimator() {
        return buildAnimator(view, endY, startY);
    }
}
