/*
 * A drawable that fills its bounds with a rounded rectangle in one paint color. Its horizontal and
 * vertical corner radii are set separately and exposed as Property objects, so an ObjectAnimator
 * can drive each radius by name.
 */
package com.garvibex.customer.module.goods.morph;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

public class CircleRevealDrawable extends Drawable {

    /**
     * Reads and writes widthRadius, the x radius passed to drawRoundRect.
     */
    public static final Property<CircleRevealDrawable, Float> cornerWidthRadius = new Property<CircleRevealDrawable, Float>(Float.class, "corner_width_radius") {
        @Override
        public Float get(CircleRevealDrawable object) {
            return object.getWidthRadius();
        }

        @Override
        public void set(CircleRevealDrawable object, Float value) {
            object.setWidthRadius(value);
        }
    };

    private float widthRadius;

    public float getWidthRadius() {
        return widthRadius;
    }

    public void setWidthRadius(float radius) {
        this.widthRadius = radius;
    }

    /**
     * Reads and writes heightRadius, the y radius passed to drawRoundRect. The setter invalidates,
     * so animating this property redraws each frame.
     */
    public static final Property<CircleRevealDrawable, Float> cornerHeightRadius = new Property<CircleRevealDrawable, Float>(Float.class, "corner_height_radius") {
        @Override
        public Float get(CircleRevealDrawable object) {
            return object.getHeightRadius();
        }

        @Override
        public void set(CircleRevealDrawable object, Float value) {
            object.setHeightRadius(value);
        }
    };

    private float heightRadius;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleRevealDrawable(int color) {
        paint.setColor(color);
    }

    public float getHeightRadius() {
        return heightRadius;
    }

    public void setHeightRadius(float radius) {
        this.heightRadius = radius;
        invalidateSelf();
    }


    /**
     * A single RectF is reused so that draw allocates nothing per frame.
     */
    private RectF rect = new RectF();

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());

        // Radii of half the bounds give an ellipse. For example, 200×100 bounds with radii 100 and
        // 50 draw a full oval, and radii of 0 draw a plain rectangle.
        canvas.drawRoundRect(rect, widthRadius, heightRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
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
        // TRANSLUCENT is reported because the rounded corners leave pixels uncovered and the paint
        // may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
