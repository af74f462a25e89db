package fr.castorflex.android.circularprogressbar;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing and animation of CircularProgressDrawable's arc. This copy of the drawable has no
 * progressive stop, so this interface, unlike the library's one of the same name, leaves it out.
 */
interface PBDelegate {
    /** Draws the current arc with the drawable's paint. */
    void draw(Canvas canvas, Paint paint);

    /** Starts the animation. */
    void start();

    /** Stops the animation. */
    void stop();
}
