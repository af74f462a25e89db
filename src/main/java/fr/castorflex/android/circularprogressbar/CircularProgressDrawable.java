package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Animatable drawable that strokes an arc with one shared Paint. Drawing is handed to the
 * delegate that initDelegate() chooses.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    /**
     * Arc box handed to drawArc. Only onBoundsChange sets it, so it stays 0,0,0,0 until bounds are
     * first given.
     */
    private final RectF mBounds = new RectF();

    private Options mOptions;
    private Paint mPaint;
    private PowerManager mPowerManager;
    private PBDelegate mPBDelegate;
    /**
     * start() sets this true and stop() sets it false. draw() checks only this flag, not the
     * delegate's animators.
     */
    private boolean mRunning;

    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private CircularProgressDrawable(PowerManager powerManager, Options config) {
        super();
        this.mOptions = config;
        this.mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // mOptions.borderWidth is read here and again in onBoundsChange, so the stroke and the
        // inset use the same width.
        mPaint.setStrokeWidth(config.borderWidth);
        // config.style equal to 1 gives round stroke ends; any other value gives butt ends. The first
        // colour comes from config.colors[0], so that array must not be empty.
        mPaint.setStrokeCap(config.style == 1 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mPaint.setColor(config.colors[0]);
        this.mPowerManager = powerManager;
        // Chooses the delegate before any draw or start, so it is set from here on.
        initDelegate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while stopped.
        if (isRunning()) {
            mPBDelegate.draw(canvas, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter go onto the shared paint, so they affect everything the delegate
        // draws with it.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // The arc covers only part of the bounds and alpha can change, so translucent is reported.
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        final float strokeWidth = mOptions.borderWidth;

        // Insets the arc box by half the stroke plus half a pixel so the stroke stays within
        // bounds. For example, stroke 4 on bounds 0..100 gives 2.5..97.5.
        mBounds.left = bounds.left + strokeWidth / 2f + .5f;
        mBounds.right = bounds.right - strokeWidth / 2f - .5f;
        mBounds.top = bounds.top + strokeWidth / 2f + .5f;
        mBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }


    @Override
    public void start() {
        // initDelegate() runs again on every start, so the delegate can switch kind if the result of
        // Utils.isPowerSaveModeEnabled(mPowerManager) has changed since construction.
        initDelegate();
        mPBDelegate.start();
        // The flag is set after the delegate starts and before the redraw request, so the draw
        // that follows goes to the delegate.
        mRunning = true;
        invalidateSelf();
    }

    private void initDelegate() {
        // Both branches leave mPBDelegate non-null, so draw, start and stop call it without a null
        // check.
        if (Utils.isPowerSaveModeEnabled(mPowerManager)) {
            // The delegate is replaced only when its kind must change, and the old one is stopped
            // first. A delegate of the right kind is kept.
            if (mPBDelegate == null || !(mPBDelegate instanceof PowerSaveModeDelegate)) {
                if (mPBDelegate != null) {
                    mPBDelegate.stop();
                }
                mPBDelegate = new PowerSaveModeDelegate(this);
            }
        } else {
            if (mPBDelegate == null || mPBDelegate instanceof PowerSaveModeDelegate) {
                if (mPBDelegate != null) {
                    mPBDelegate.stop();
                }
                mPBDelegate = new DefaultDelegate(this, mOptions);
            }
        }
    }

    @Override
    public void stop() {
        // The flag is cleared first, so the draw requested below paints nothing.
        mRunning = false;
        mPBDelegate.stop();
        invalidateSelf();
    }

    /**
     * The delegate calls this on every animator update, so this runs on each animation frame.
     */
    public void invalidate() {
        // With no callback the drawable cannot be redrawn, so it stops itself.
        if (getCallback() == null) {
            stop();
        }
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Returns the same Paint on every call. The delegate changes its colour directly, and the
     * change shows on the next draw.
     */
    public Paint getCurrentPaint() {
        return mPaint;
    }

    /**
     * Returns the field itself, not a copy. A change made by a caller lasts until the next
     * onBoundsChange.
     */
    public RectF getDrawableBounds() {
        return mBounds;
    }

    /**
     * Builder for CircularProgressDrawable. Defaults are the resource stroke width and speeds of 1.
     * Colour and sweep limits come from resources, or are blue, 20 and 300 when embedToolbar is set.
     */
    public static class Builder {
        private static final Interpolator DEFAULT_SWEEP_INTERPOLATOR = new FastOutSlowInInterpolator();
        private static final Interpolator DEFAULT_ROTATION_INTERPOLATOR = new LinearInterpolator();
        private Interpolator mSweepInterpolator;
        private Interpolator mAngleInterpolator;
        private float mBorderWidth;
        private float mSweepSpeed;
        private float mRotationSpeed;
        private int mMinSweepAngle;
        private int mMaxSweepAngle;
        /**
         * initValues sets this to 1, which gives round caps. No builder method changes it.
         */
        int mStyle;
        private int[] mColors;
        private PowerManager mPowerManager;

        public Builder(Context context, boolean embedToolbar) {
            this.mSweepInterpolator = DEFAULT_SWEEP_INTERPOLATOR;
            this.mAngleInterpolator = DEFAULT_ROTATION_INTERPOLATOR;
            initValues(context, embedToolbar);
        }

        public Builder(Context context) {
            this(context, false);
        }


        /**
         * Runs only from the constructors, so every builder starts from these defaults before any
         * setter.
         */
        private void initValues(Context context, boolean embedToolbar) {
            mBorderWidth = context.getResources().getDimension(R.dimen.cpb_default_stroke_width);
            mSweepSpeed = 1f;
            mRotationSpeed = 1f;
            if (embedToolbar) {
                mColors = new int[]{Color.BLUE};
                mMinSweepAngle = 20;
                mMaxSweepAngle = 300;
            } else {
                mColors = new int[]{context.getResources().getColor(R.color.cpb_default_color)};
                mMinSweepAngle = context.getResources().getInteger(R.integer.cpb_default_min_sweep_angle);
                mMaxSweepAngle = context.getResources().getInteger(R.integer.cpb_default_max_sweep_angle);
            }
            mStyle = 1;
            mPowerManager = Utils.powerManager(context);
        }

        public Builder color(int color) {
            // Replaces the whole array with one entry, so calling this after colors() drops the
            // earlier list.
            this.mColors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            // Utils.checkColors runs before the assignment, so if it throws the builder keeps its old value.
            Utils.checkColors(colors);
            this.mColors = colors;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            Utils.checkSpeed(sweepSpeed);
            this.mSweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            Utils.checkSpeed(rotationSpeed);
            this.mRotationSpeed = rotationSpeed;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            Utils.checkAngle(minSweepAngle);
            this.mMinSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            Utils.checkAngle(maxSweepAngle);
            this.mMaxSweepAngle = maxSweepAngle;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            Utils.checkPositiveOrZero(strokeWidth, "StrokeWidth");
            this.mBorderWidth = strokeWidth;
            return this;
        }

        /**
         * Argument order must match the constructor of Options.
         */
        public CircularProgressDrawable build() {
            // Values are read when build() is called, so setters called after a build affect only
            // later builds.
            return new CircularProgressDrawable(
                    mPowerManager,
                    new Options(
                            mAngleInterpolator,
                            mSweepInterpolator,
                            mBorderWidth,
                            mColors,
                            mSweepSpeed,
                            mRotationSpeed,
                            mMinSweepAngle,
                            mMaxSweepAngle,
                            mStyle
                    ));
        }
    }
}
