package com.dorlaria.share.wechat;

import android.graphics.Bitmap;

public class BitmapScaler {

    /**
     * Returns a new bitmap of the given size; the source is left untouched.
     */
    public static Bitmap scale(Bitmap src, int width, int height) {
        // filter true smooths the scaled pixels, which matters when shrinking photos to
        // thumbnails.
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
