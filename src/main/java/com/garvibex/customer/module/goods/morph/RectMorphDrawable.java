/*
 * A drawable that fills its bounds with a rounded rectangle using one radius for both axes. Color
 * and radius are exposed as Property objects for ObjectAnimator, and ContainerTransition animates
 * them. Each setter calls invalidateSelf, so a host view redraws on every animated frame.
 */
package com.garvibex.customer.module.goods.morph;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

public class RectMorphDrawable extends Drawable {

    /**
     * Wraps getCornerRadius and setCornerRadius as a Float property for ObjectAnimator.ofFloat.
     */
    public static final Property<RectMorphDrawable, Float> cornerRadiusProperty =
            new Property<RectMorphDrawable, Float>(Float.class, "cornerRadius") {
                @Override
                public Float get(RectMorphDrawable object) {
                    return object.getCornerRadius();
                }

                @Override
                public void set(RectMorphDrawable object, Float value) {
                    object.setCornerRadius(value);
                }
            };

    /**
     * Typed as Integer so that ObjectAnimator.ofArgb can animate the packed color.
     */
    public static final Property<RectMorphDrawable, Integer> colorProperty =
            new Property<RectMorphDrawable, Integer>(Integer.class, "color") {
                @Override
                public Integer get(RectMorphDrawable object) {
                    return object.getColor();
                }

                @Override
                public void set(RectMorphDrawable object, Integer value) {
                    object.setColor(value);
                }
            };

    private Paint paint;
    private RectF rect;

    private float radius;

    public RectMorphDrawable(int initialColor, float initialRadius) {
        this.radius = initialRadius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(initialColor);
        rect = new RectF();
    }

    public float getCornerRadius() {
        return radius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.radius = cornerRadius;
        invalidateSelf();
    }

    public int getColor() {
        return paint.getColor();
    }

    /**
     * Paint.setColor also replaces alpha, so a later setColor overrides an alpha given earlier
     * through setAlpha.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // For example, on 300×100 bounds a radius of 50 gives semicircular ends, and a radius of 0
        // gives square corners.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the alpha byte of the paint color changes, and the RGB part is kept.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because the corners stay uncovered and the color may be partly
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
