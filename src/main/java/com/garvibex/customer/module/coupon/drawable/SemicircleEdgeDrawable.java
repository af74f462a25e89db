/*
 * Paints the type strip of a coupon row: a flat fill in the set colour with up to 13 white
 * half-ovals down its left edge, which give it a scalloped edge. Each half-oval is the right half
 * of a 12-pixel-wide, 15-pixel-tall oval centred on x = 0.
 */
package com.garvibex.customer.module.coupon.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SemicircleEdgeDrawable extends Drawable {

    private int color;
    private Paint paint;
    private RectF arcRect;

    private int arcCount = 13;
    private int arcSize = 15;
    private int radius = 6;
    private int arcGap = 7;

    public SemicircleEdgeDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        arcRect = new RectF();
        arcRect.left = -radius;
        arcRect.right = radius;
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
        for (int i = 0; i < arcCount; i++) {
            // The arcs repeat every 22 pixels (15 tall plus a 7-pixel gap) from y = 0, so arc i
            // spans 22i to 22i + 15; the 13th arc, i = 12, spans 264 to 279.
            arcRect.top = (arcSize + arcGap) * i;
            arcRect.bottom = (arcSize + arcGap) * i + arcSize;
            // For example, a 100-pixel strip gets arcs 0 to 3 only, because arc 4 would end at
            // 103.
            if (arcRect.bottom > bounds.bottom) break;
            // Starting at -90 with a sweep of 180 runs clockwise from top to bottom through the
            // right side. With fill style and useCenter false, the chord closes the arc into a
            // half-oval.
            canvas.drawArc(arcRect, -90, 180, false, paint);
        }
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
