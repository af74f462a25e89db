package fr.castorflex.android.circularprogressbar;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Arc animation driven by four animators: mRotationAnimator rotates, mSweepAppearingAnimator
 * grows the sweep, mSweepDisappearingAnimator shrinks it, and mEndAnimator fades the arc scale.
 */
class DefaultDelegate implements PBDelegate {
    private static final ArgbEvaluator COLOR_EVALUATOR = new ArgbEvaluator();
    private static final Interpolator END_INTERPOLATOR = new LinearInterpolator();

    private CircularProgressDrawable mParent;
    private Interpolator mSweepInterpolator;
    private Interpolator mAngleInterpolator;
    /**
     * Grows by the minimum sweep after each shrink and by 360 minus the maximum before each
     * shrink, and nothing resets it. For example, with 20 and 300 it gains 80 per cycle. draw
     * reduces the result modulo 360.
     */
    private float mCurrentRotationAngleOffset = 0;
    private float mCurrentRotationAngle = 0;
    private ValueAnimator mRotationAnimator;
    private int[] mColors;
    private float mSweepSpeed;
    private float mRotationSpeed;
    private int mMinSweepAngle;
    private int mMaxSweepAngle;
    private float mCurrentSweepAngle;
    private boolean mModeAppearing;
    private ValueAnimator mSweepAppearingAnimator;
    private ValueAnimator mSweepDisappearingAnimator;
    private ValueAnimator mEndAnimator;
    /**
     * Index in mColors of the colour shown in full. It advances only when a shrink ends.
     */
    private int mCurrentIndexColor;
    private int mCurrentColor;
    /**
     * True from start() until the first growth ends.
     */
    private boolean mFirstSweepAnimation;
    /**
     * 1 draws the full arc. mEndAnimator's updates lower it toward 0.
     */
    private float mCurrentEndRatio = 1f;

    public DefaultDelegate(CircularProgressDrawable parent, Options config) {
        this.mParent = parent;
        this.mSweepInterpolator = config.sweepInterpolator;
        this.mAngleInterpolator = config.angleInterpolator;
        this.mCurrentIndexColor = 0;
        this.mColors = config.colors;
        // The current colour starts at mColors[0], so mColors must not be empty.
        this.mCurrentColor = mColors[0];
        this.mSweepSpeed = config.sweepSpeed;
        this.mRotationSpeed = config.rotationSpeed;
        this.mMinSweepAngle = config.minSweepAngle;
        this.mMaxSweepAngle = config.maxSweepAngle;
        setupAnimations();

    }

    /**
     * The colour index and rotation offset are not reset, so a restart continues from the colour
     * and position reached before stop.
     */
    private void reinitValues() {
        mFirstSweepAnimation = true;
        mCurrentEndRatio = 1f;
        mParent.getCurrentPaint().setColor(mCurrentColor);
    }

    @Override
    public void draw(Canvas c, Paint paint) {
        // While shrinking (mModeAppearing false), the start moves by 360 minus the sweep. The arc's
        // end then stays at the rotation angle less its offset while its start side shrinks.
        float startAngle = mCurrentRotationAngle - mCurrentRotationAngleOffset;
        float sweepAngle = this.mCurrentSweepAngle;
        if (!mModeAppearing) {
            startAngle = startAngle + (360 - sweepAngle);
        }
        startAngle %= 360f;
        float arcScale = this.mCurrentEndRatio; //scaled down by the fade animator
        //modify start angle accordingly
        if (arcScale < 1f) {
            // Example: sweep 200 and scale 0.5 give 100, and the start moves forward by 100. The
            // arc's end stays put while its start side is cut off.
            float newSweep = sweepAngle * arcScale;
            startAngle = (sweepAngle - newSweep + startAngle) % 360f;
            sweepAngle = newSweep;
        }
        c.drawArc(mParent.getDrawableBounds(), startAngle, sweepAngle, false, paint);
    }

    @Override
    public void start() {
        // The fade is cancelled before reinitValues sets the scale to 1, so no late fade update
        // lowers it again.
        mEndAnimator.cancel();
        reinitValues();
        // Cancels any fade and resets scale and colour, then starts rotation and growth. Shrinking
        // starts later from the growth animator's end listener.
        mRotationAnimator.start();
        mSweepAppearingAnimator.start();
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    private void stopAnimators() {
        mRotationAnimator.cancel();
        mSweepAppearingAnimator.cancel();
        mSweepDisappearingAnimator.cancel();
        mEndAnimator.cancel();
    }

    private void setAppearing() {
        // Adds the minimum sweep to the rotation offset after a shrink, so the next growth
        // continues from where the arc ended.
        mModeAppearing = true;
        mCurrentRotationAngleOffset += mMinSweepAngle;
    }

    private void setDisappearing() {
        mModeAppearing = false;
        // Adds 360 minus the maximum sweep to the rotation offset before shrinking, for example 60
        // when the maximum is 300, keeping the arc in place across the phase switch.
        mCurrentRotationAngleOffset = mCurrentRotationAngleOffset + (360 - mMaxSweepAngle);
    }

    public void setCurrentRotationAngle(float rotationAngle) {
        this.mCurrentRotationAngle = rotationAngle;
        mParent.invalidate();
    }

    public void setCurrentSweepAngle(float sweepAngle) {
        this.mCurrentSweepAngle = sweepAngle;
        mParent.invalidate();
    }

    private void setEndRatio(float arcScale) {
        this.mCurrentEndRatio = arcScale;
        mParent.invalidate();
    }


    private void setupAnimations() {
        // The 0..360 values are not read. The listener multiplies the animated fraction by 360
        // itself.
        mRotationAnimator = ValueAnimator.ofFloat(0, 360);
        mRotationAnimator.setInterpolator(mAngleInterpolator);
        // Durations are divided by speed, so speed 2 gives 1000 ms per turn here and 300 ms per
        // sweep.
        mRotationAnimator.setDuration((long) (2000 / mRotationSpeed));
        mRotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = Utils.getAnimatedFraction(animation) * 360f;
                setCurrentRotationAngle(angle);
            }
        });
        // Repeats until stop() cancels it. RESTART jumps from 360 back to 0, which is the same
        // angle, so the arc does not jump.
        mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        // The min..max range is not read. The listener maps the fraction itself, so the first
        // growth can start from 0.
        mSweepAppearingAnimator = ValueAnimator.ofFloat(mMinSweepAngle, mMaxSweepAngle);
        mSweepAppearingAnimator.setInterpolator(mSweepInterpolator);
        mSweepAppearingAnimator.setDuration((long) (600 / mSweepSpeed));
        mSweepAppearingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = Utils.getAnimatedFraction(animation);
                float sweep;
                // The first growth after start() starts from 0 instead of the minimum sweep, so the
                // arc grows in from nothing. mFirstSweepAnimation is cleared when that growth ends.
                if (mFirstSweepAnimation) {
                    // With max 300, fraction 0.5 gives 150 here. With min 20 on later growths, it
                    // gives 160 in the else branch.
                    sweep = fraction * mMaxSweepAngle;
                } else {
                    float off = mMinSweepAngle;
                    float scl = mMaxSweepAngle - mMinSweepAngle;
                    sweep = off + fraction * scl;
                }
                setCurrentSweepAngle(sweep);
            }
        });
        mSweepAppearingAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Set at every growth start, so draw uses the plain start angle from the first
                // frame.
                mModeAppearing = true;
            }

            @Override
            protected void onPreAnimationEnd(Animator animation) {
                if (isStartedAndNotCancelled()) {
                    mFirstSweepAnimation = false;
                    // Mode and offset are switched before the shrink starts, so its first frame is
                    // drawn with the new offset.
                    setDisappearing();
                    mSweepDisappearingAnimator.start();
                }
            }
        });

        mSweepDisappearingAnimator = ValueAnimator.ofFloat(mMaxSweepAngle, mMinSweepAngle);
        mSweepDisappearingAnimator.setInterpolator(mSweepInterpolator);
        mSweepDisappearingAnimator.setDuration((long) (600 / mSweepSpeed));
        mSweepDisappearingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = Utils.getAnimatedFraction(animation);
                // Runs from max down to min. For example, 300 to 20 at fraction 0.5 gives 160.
                setCurrentSweepAngle(mMaxSweepAngle - fraction * (mMaxSweepAngle - mMinSweepAngle));
                long duration = animation.getDuration();
                // Uses raw play time over duration, not the interpolated fraction, so the colour
                // blend is linear in time.
                float playTime = (float) animation.getCurrentPlayTime() / duration;
                // In the last 30% of the shrink, the colour blends toward the next entry; a play
                // fraction of 0.85 gives a 0.5 blend. Single-colour setups skip this.
                if (mColors.length > 1 && playTime > .7f) {
                    int from = mCurrentColor;
                    int to = mColors[(mCurrentIndexColor + 1) % mColors.length];
                    Object result = COLOR_EVALUATOR.evaluate((playTime - .7f) / .3f, from, to);
                    mParent.getCurrentPaint().setColor((Integer) result);
                }
            }
        });
        mSweepDisappearingAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            protected void onPreAnimationEnd(Animator animation) {
                if (isStartedAndNotCancelled()) {
                    setAppearing();
                    // Advances the colour index, wrapping to 0 after the last entry, then restarts
                    // growth, so growth and shrink alternate.
                    mCurrentIndexColor = ++mCurrentIndexColor % mColors.length;
                    // Takes the colour the blend was heading toward, so growth starts in the
                    // colour the shrink ended with.
                    mCurrentColor = mColors[mCurrentIndexColor];
                    mParent.getCurrentPaint().setColor(mCurrentColor);
                    mSweepAppearingAnimator.start();
                }
            }
        });

        // 200 ms linear fade; each update stores a scale of 1 minus the fraction in mCurrentEndRatio
        // and requests a redraw.
        mEndAnimator = ValueAnimator.ofFloat(1f, 0f);
        mEndAnimator.setInterpolator(END_INTERPOLATOR);
        mEndAnimator.setDuration(200);
        mEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setEndRatio(1f - Utils.getAnimatedFraction(animation));
            }
        });
    }
}
