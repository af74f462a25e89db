package fr.castorflex.android.circularprogressbar;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing and animation of a_2's arc, with only the members that a_2 and b_2 use. The served
 * library's PBDelegate also requires progressiveStop, which b_2 does not have.
 */
interface f {
    /** Draws the current arc with the drawable's paint. */
    void a(Canvas canvas, Paint paint);

    /** Starts the animation. */
    void a();

    /** Stops the animation. */
    void b();
}
