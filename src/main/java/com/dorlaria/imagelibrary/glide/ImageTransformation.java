/*
 * Centre-crops the image to a square whose side is the smaller target dimension. It then paints
 * that square through a BitmapShader as a filled circle onto a second pooled or new bitmap. The
 * intermediate square goes back to the pool afterwards.
 */
package com.dorlaria.imagelibrary.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the image to the centred circle that fills the target size.
 */
public class ImageTransformation extends BitmapTransformation {

    public ImageTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A 200x120 target gives a 120px square and a 60px radius.
        int size = Math.min(outWidth, outHeight);
        Bitmap square = TransformationUtils.centerCrop(pool.get(size, size, Bitmap.Config.ARGB_8888),
                toTransform, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // The square is not given back when centerCrop returned the source bitmap itself, which
        // the caller still holds.
        if (square != toTransform && !pool.put(square)) {
            square.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache keys for transformed results.
        return "com.dorlaria.imagelibrary.glide.ImageTransformation";
    }
}
