package fr.castorflex.android.circularprogressbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * The f that a_2 uses in power-save mode: a fixed arc that turns in steps at a low frame rate
 * instead of running animators. The served library's PowerSaveModeDelegate takes the library's
 * own drawable, not a_2.
 */
class g implements f {
    private static final long STEP_MS = 300;
    private static final int STEP_DEGREES = 50;
    private static final float SWEEP = 300f;

    private final a_2 parent;
    private int rotation;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            rotation = (rotation + STEP_DEGREES) % 360;
            if (parent.isRunning()) {
                parent.scheduleSelf(this, SystemClock.uptimeMillis() + STEP_MS);
            }
            parent.a();
        }
    };

    g(a_2 parent) {
        this.parent = parent;
    }

    @Override
    public void a(Canvas canvas, Paint paint) {
        canvas.drawArc(parent.c(), rotation, SWEEP, false, paint);
    }

    @Override
    public void a() {
        parent.scheduleSelf(step, SystemClock.uptimeMillis() + STEP_MS);
    }

    @Override
    public void b() {
        parent.unscheduleSelf(step);
    }
}
