/*
 * Paints the middle panel of a coupon row: a flat fill in the set colour, white quarter-circle
 * notches at the two right corners, and a dotted line down the right edge that runs between the
 * notches. One Paint serves for the fill, the notches and the line, so its style and path effect
 * change mid-draw and are put back at the end.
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

public class RightNotchDividerDrawable extends Drawable {

    private int color;
    /**
     * This uses the same 10-pixel radius as the left-notch variant, so both kinds cut notches of
     * equal size.
     */
    private float radius = 10;

    private Paint paint;
    private Path path;
    private DashPathEffect dashEffect;

    public RightNotchDividerDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
        paint.setStyle(Paint.Style.FILL);
        // For example, a 100-pixel-tall panel gets dots at y offsets 0, 15, up to 90, seven dots
        // in all.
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
        canvas.drawCircle(bounds.right, bounds.top, radius, paint);
        canvas.drawCircle(bounds.right, bounds.bottom, radius, paint);

        paint.setStrokeWidth(1);
        // The divider is a dotted stroke: zero-length dashes show only with a round cap.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(dashEffect);
        // The path is reset so it holds only this draw's segment.
        path.reset();
        path.moveTo(bounds.right, bounds.top);
        path.lineTo(bounds.right, bounds.bottom);
        canvas.drawPath(path, paint);
        // Putting back fill style and no effect keeps the next draw's rectangle and circles solid.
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
