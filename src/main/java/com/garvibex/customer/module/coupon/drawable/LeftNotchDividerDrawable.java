/*
 * Paints the right-hand panel of a coupon row: a flat fill in the set colour, white quarter-circle
 * notches at the two left corners, and a dotted vertical line. One Paint is reused for the fill,
 * the notches and the dotted stroke. draw therefore switches it to stroke mode for the line and
 * restores fill mode before returning.
 */
package com.garvibex.customer.module.coupon.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class LeftNotchDividerDrawable extends Drawable {

    private int color;
    /**
     * This is the notch radius in pixels; a circle centred on a corner shows only its inside
     * quarter within the bounds.
     */
    private float radius = 10;

    private Paint paint;
    private Path path;
    private DashPathEffect dashEffect;

    public LeftNotchDividerDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        // The dash length is 0 and the gap 15, so with a round cap the stroke becomes dots 15
        // pixels apart. A phase of 15 is one full period, so the pattern starts as it would at 0.
        dashEffect = new DashPathEffect(new float[]{0, 15}, 15);
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        paint.setColor(color);
        canvas.drawRect(bounds, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(bounds.left, bounds.top, radius, paint);
        canvas.drawCircle(bounds.left, bounds.bottom, radius, paint);

        paint.setStrokeWidth(1);
        // The divider is a dotted stroke: zero-length dashes show only with a round cap.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(dashEffect);
        // Like the right-hand variant, this segment runs along the right edge; the path is reset
        // so it holds only this draw's segment.
        path.reset();
        path.moveTo(bounds.right, bounds.top);
        path.lineTo(bounds.right, bounds.bottom);
        canvas.drawPath(path, paint);
        // Restoring fill style and clearing the effect lets the next draw fill its rectangle and
        // circles instead of stroking them as dots.
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
