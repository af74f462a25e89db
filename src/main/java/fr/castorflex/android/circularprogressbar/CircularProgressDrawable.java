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
 * Animatable drawable that strokes an arc with one shared Paint. Drawing is handed to f.a, and f
 * is chosen by d().
 */
public class a_2 extends Drawable implements Animatable {
    private final RectF a = new RectF();

    private Options c_3;
    private Paint d_3;
    private PowerManager b;
    private f f;
    private boolean e;

    private a_2(PowerManager powerManager, Options config) {
        super();
        this.c_3 = config;
        this.d_3 = new Paint();
        d_3.setAntiAlias(true);
        d_3.setStyle(Paint.Style.STROKE);
        d_3.setStrokeWidth(config.borderWidth);
        // config.style equal to 1 gives round stroke ends; any other value gives butt ends. The first
        // colour comes from config.colors[0], so that array must not be empty.
        d_3.setStrokeCap(config.style == 1 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        d_3.setColor(config.colors[0]);
        this.b = powerManager;
        // Chooses f before any draw or start, so f is set from here on.
        d();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while stopped.
        if (isRunning()) {
            f.a(canvas, d_3);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        d_3.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        d_3.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        final float strokeWidth = c_3.borderWidth;

        // Insets the arc box by half the stroke plus half a pixel so the stroke stays within
        // bounds. For example, stroke 4 on bounds 0..100 gives 2.5..97.5.
        a.left = bounds.left + strokeWidth / 2f + .5f;
        a.right = bounds.right - strokeWidth / 2f - .5f;
        a.top = bounds.top + strokeWidth / 2f + .5f;
        a.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }


    @Override
    public void start() {
        // d() runs again on every start, so f can switch kind if the result of Utils.isPowerSaveModeEnabled(b) has changed
        // since construction.
        d();
        f.a();
        e = true;
        invalidateSelf();
    }

    private void d() {
        if (Utils.isPowerSaveModeEnabled(b)) {
            // f is replaced only when its kind must change, and b() is called on the old one
            // first. An f of the right kind is kept.
            if (f == null || !(f instanceof g)) {
                if (f != null) {
                    f.b();
                }
                f = new g(this);
            }
        } else {
            if (f == null || f instanceof g) {
                if (f != null) {
                    f.b();
                }
                f = new b_2(this, c_3);
            }
        }
    }

    @Override
    public void stop() {
        e = false;
        f.b();
        invalidateSelf();
    }

    public void a() {
        // With no callback the drawable cannot be redrawn, so it stops itself.
        if (getCallback() == null) {
            stop();
        }
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return e;
    }

    public Paint b() {
        return d_3;
    }

    public RectF c() {
        return a;
    }

    /**
     * Builder for a_2. Defaults are the resource stroke width and speeds of 1. Colour and sweep
     * limits come from resources, or are blue, 20 and 300 when embedToolbar is set.
     */
    public static class a_3 {
        private static final Interpolator c_3 = new FastOutSlowInInterpolator();
        private static final Interpolator b = new LinearInterpolator();
        private Interpolator d_3;
        private Interpolator e;
        private float f;
        private float h_3;
        private float i;
        private int j_3;
        private int k;
        int a;
        private int[] g;
        private PowerManager l;

        public a_3(Context context, boolean embedToolbar) {
            this.d_3 = a_3.c_3;
            this.e = a_3.b;
            a(context, embedToolbar);
        }

        public a_3(Context context) {
            this(context, false);
        }


        private void a(Context context, boolean embedToolbar) {
            f = context.getResources().getDimension(R.dimen.cpb_default_stroke_width);
            h_3 = 1f;
            i = 1f;
            if (embedToolbar) {
                g = new int[]{Color.BLUE};
                j_3 = 20;
                k = 300;
            } else {
                g = new int[]{context.getResources().getColor(R.color.cpb_default_color)};
                j_3 = context.getResources().getInteger(R.integer.cpb_default_min_sweep_angle);
                k = context.getResources().getInteger(R.integer.cpb_default_max_sweep_angle);
            }
            a = 1;
            l = Utils.powerManager(context);
        }

        public a_3 a(int color) {
            this.g = new int[]{color};
            return this;
        }

        public a_3 a(int[] colors) {
            // Utils.checkColors runs before the assignment, so if it throws the builder keeps its old value.
            Utils.checkColors(colors);
            this.g = colors;
            return this;
        }

        public a_3 a(float sweepSpeed) {
            Utils.checkSpeed(sweepSpeed);
            this.h_3 = sweepSpeed;
            return this;
        }

        public a_3 b(float rotationSpeed) {
            Utils.checkSpeed(rotationSpeed);
            this.i = rotationSpeed;
            return this;
        }

        public a_3 b(int minSweepAngle) {
            Utils.checkAngle(minSweepAngle);
            this.j_3 = minSweepAngle;
            return this;
        }

        public a_3 c(int maxSweepAngle) {
            Utils.checkAngle(maxSweepAngle);
            this.k = maxSweepAngle;
            return this;
        }

        public a_3 c(float strokeWidth) {
            Utils.checkPositiveOrZero(strokeWidth, "StrokeWidth");
            this.f = strokeWidth;
            return this;
        }

        /**
         * Argument order must match the constructor of Options.
         */
        public a_2 a() {
            return new a_2(
                    l,
                    new Options(
                            e,
                            d_3,
                            f,
                            g,
                            h_3,
                            i,
                            j_3,
                            k,
                            a
                    ));
        }
    }
}
