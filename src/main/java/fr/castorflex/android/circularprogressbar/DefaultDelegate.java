package fr.castorflex.android.circularprogressbar;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Arc animation driven by four animators: e rotates, c grows the sweep, d shrinks it, and f fades
 * the arc scale.
 */
class b_2 implements f {
    private static final ArgbEvaluator a = new ArgbEvaluator();
    private static final Interpolator b = new LinearInterpolator();

    private a_2 v;
    private Interpolator p;
    private Interpolator o;
    private float k = 0;
    private float l = 0;
    private ValueAnimator e;
    private int[] q;
    private float r;
    private float s;
    private int t;
    private int u;
    private float j_3;
    private boolean g;
    private ValueAnimator c;
    private ValueAnimator d;
    private ValueAnimator f;
    private int i;
    private int h;
    private boolean n;
    private float m = 1f;

    public b_2(a_2 parent, Options config) {
        this.v = parent;
        this.p = config.sweepInterpolator;
        this.o = config.angleInterpolator;
        this.i = 0;
        this.q = config.colors;
        // h is the current colour and starts at q[0], so q must not be empty.
        this.h = q[0];
        this.r = config.sweepSpeed;
        this.s = config.rotationSpeed;
        this.t = config.minSweepAngle;
        this.u = config.maxSweepAngle;
        h();

    }

    private void d() {
        n = true;
        m = 1f;
        v.b().setColor(h);
    }

    @Override
    public void a(Canvas c, Paint paint) {
        // While shrinking (g false), the start moves by 360 minus the sweep. The arc's end then
        // stays at l - k while its start side shrinks.
        float startAngle = l - k;
        float sweepAngle = this.j_3;
        if (!g) {
            startAngle = startAngle + (360 - sweepAngle);
        }
        startAngle %= 360f;
        float arcScale = this.m; //scaled down by the fade animator
        //modify start angle accordingly
        if (arcScale < 1f) {
            float newSweep = sweepAngle * arcScale;
            startAngle = (sweepAngle - newSweep + startAngle) % 360f;
            sweepAngle = newSweep;
        }
        c.drawArc(v.c(), startAngle, sweepAngle, false, paint);
    }

    @Override
    public void a() {
        f.cancel();
        d();
        // Cancels any fade and resets scale and colour, then starts rotation and growth. Shrinking
        // starts later from c's end listener.
        e.start();
        c.start();
    }

    @Override
    public void b() {
        e();
    }

    private void e() {
        e.cancel();
        c.cancel();
        d.cancel();
        f.cancel();
    }

    private void f() {
        // Adds the minimum sweep t to k after a shrink, so the next growth continues from where
        // the arc ended.
        g = true;
        k += t;
    }

    private void g() {
        g = false;
        // Adds 360 - u to k before shrinking, for example 60 when u is 300, keeping the arc in
        // place across the phase switch.
        k = k + (360 - u);
    }

    public void a(float rotationAngle) {
        this.l = rotationAngle;
        v.a();
    }

    public void b(float sweepAngle) {
        this.j_3 = sweepAngle;
        v.a();
    }

    private void c(float arcScale) {
        this.m = arcScale;
        v.a();
    }


    private void h() {
        e = ValueAnimator.ofFloat(0, 360);
        e.setInterpolator(o);
        // Durations are divided by speed, so speed 2 gives 1000 ms per turn here and 300 ms per
        // sweep.
        e.setDuration((long) (2000 / s));
        e.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = Utils.getAnimatedFraction(animation) * 360f;
                b_2.this.a(angle);
            }
        });
        e.setRepeatCount(ValueAnimator.INFINITE);
        e.setRepeatMode(ValueAnimator.RESTART);

        c = ValueAnimator.ofFloat(t, u);
        c.setInterpolator(p);
        c.setDuration((long) (600 / r));
        c.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = Utils.getAnimatedFraction(animation);
                float sweep;
                // The first growth after a() (n true) starts from 0 instead of t, so the arc grows
                // in from nothing. n is cleared when that growth ends.
                if (n) {
                    sweep = fraction * u;
                } else {
                    float off = t;
                    float scl = u - t;
                    sweep = off + fraction * scl;
                }
                b_2.this.b(sweep);
            }
        });
        c.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                b_2.this.g = true;
            }

            @Override
            protected void onPreAnimationEnd(Animator animation) {
                if (isStartedAndNotCancelled()) {
                    b_2.this.n = false;
                    // g and k are switched before d starts, so the first shrink frame is drawn
                    // with the new offset.
                    b_2.this.g();
                    b_2.this.d.start();
                }
            }
        });

        d = ValueAnimator.ofFloat(u, t);
        d.setInterpolator(p);
        d.setDuration((long) (600 / r));
        d.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = Utils.getAnimatedFraction(animation);
                b_2.this.b(u - fraction * (u - t));
                long duration = animation.getDuration();
                float playTime = (float) animation.getCurrentPlayTime() / duration;
                // In the last 30% of the shrink, the colour blends toward the next entry; a play
                // fraction of 0.85 gives a 0.5 blend. Single-colour setups skip this.
                if (q.length > 1 && playTime > .7f) {
                    int from = h;
                    int to = q[(i + 1) % q.length];
                    Object result = b_2.a.evaluate((playTime - .7f) / .3f, from, to);
                    v.b().setColor((Integer) result);
                }
            }
        });
        d.addListener(new SimpleAnimatorListener() {
            @Override
            protected void onPreAnimationEnd(Animator animation) {
                if (isStartedAndNotCancelled()) {
                    b_2.this.f();
                    // Advances the colour index, wrapping to 0 after the last entry, then restarts
                    // growth, so c and d alternate.
                    b_2.this.i = ++b_2.this.i % b_2.this.q.length;
                    b_2.this.h = b_2.this.q[b_2.this.i];
                    b_2.this.v.b().setColor(b_2.this.h);
                    b_2.this.c.start();
                }
            }
        });

        // 200 ms linear fade; each update stores a scale of 1 minus the fraction in m and requests
        // a redraw.
        f = ValueAnimator.ofFloat(1f, 0f);
        f.setInterpolator(b);
        f.setDuration(200);
        f.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                b_2.this.c(1f - Utils.getAnimatedFraction(animation));
            }
        });
    }
}
