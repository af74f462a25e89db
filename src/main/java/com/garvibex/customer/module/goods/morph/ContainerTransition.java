/*
 * Extends ChangeBounds so that a view also morphs its background while its bounds change. At the
 * start it takes color bx and radius dimen cj, and at the end color bg and a radius of half the
 * view's height. createAnimator sets a RectMorphDrawable holding the start values as the end
 * view's background. It animates color and radius together with the bounds change over 300 ms, and
 * fades out and drops the children.
 */
package com.garvibex.customer.module.goods.morph;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import com.garvibex.customer.R;

public class ContainerTransition extends ChangeBounds {

    /**
     * These keys link the values stored in the capture methods to the lookups in createAnimator.
     */
    private static final String[] transitionProperties = {
            "rectMorph:color",
            "rectMorph:cornerRadius",
    };

    @Override
    public String[] getTransitionProperties() {
        return transitionProperties;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        View view = transitionValues.view;
        // Views with zero size get no morph values, so createAnimator later finds nulls and
        // returns no animator for them.
        if ((view.getWidth() <= 0) || (view.getHeight() <= 0)) {
            return;
        }
        transitionValues.values.put("rectMorph:color", ContextCompat.getColor(view.getContext(), R.color.bx));
        transitionValues.values.put("rectMorph:cornerRadius", view.getResources().getDimensionPixelSize(R.dimen.cj));
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        View view = transitionValues.view;
        if ((view.getWidth() <= 0) || (view.getHeight() <= 0)) {
            return;
        }
        transitionValues.values.put("rectMorph:color", ContextCompat.getColor(view.getContext(), R.color.bg));
        // Integer division: a height of 121 px gives a radius of 60. A radius of half the height
        // turns the short sides into semicircles.
        transitionValues.values.put("rectMorph:cornerRadius",
                view.getHeight() / 2);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator changeBounds = super.createAnimator(sceneRoot, startValues, endValues);
        // If super produced no bounds animator, nothing is morphed, not even color or radius.
        if ((startValues == null) || (endValues == null) || (changeBounds == null)) {
            return null;
        }
        // The capture methods store ints, which box to Integer, so these casts hold. A value
        // absent for a zero-size view comes back as null.
        Integer startColor = (Integer) startValues.values.get("rectMorph:color");
        Integer startCornerRadius = (Integer) startValues.values.get("rectMorph:cornerRadius");
        Integer endColor = (Integer) endValues.values.get("rectMorph:color");
        Integer endCornerRadius = (Integer) endValues.values.get("rectMorph:cornerRadius");
        if ((startColor == null) || (startCornerRadius == null) || (endColor == null)
                || (endCornerRadius == null)) {
            return null;
        }
        RectMorphDrawable rectMorph = new RectMorphDrawable(startColor, startCornerRadius);
        // The background is replaced for good, and the drawable stays on the view after the
        // animation ends.
        ViewCompat.setBackground(endValues.view, rectMorph);

        // ofArgb blends each channel separately, so the color passes through true in-between
        // shades instead of blending the packed int.
        ObjectAnimator colorAnimator = ObjectAnimator
                .ofArgb(rectMorph, RectMorphDrawable.colorProperty, endColor);
        // The Integer end radius unboxes to float for ofFloat, and the start value comes from the
        // drawable's current radius.
        ObjectAnimator cornerAnimator = ObjectAnimator
                .ofFloat(rectMorph, RectMorphDrawable.cornerRadiusProperty, endCornerRadius);

        if (endValues.view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) endValues.view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                // These child animations start right away and are not in the returned set, so its
                // 300 ms duration and interpolator do not apply. Nothing here restores the
                // children's alpha or translation.
                v.animate()
                        .alpha(0)
                        .translationY(v.getHeight() / 3)
                        .setStartDelay(0)
                        .setDuration(50)
                        .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                        .start();
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(changeBounds, cornerAnimator, colorAnimator);
        animatorSet.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        // The set's duration overrides each child animator's own, including that of changeBounds.
        animatorSet.setDuration(300);
        return animatorSet;
    }
}
