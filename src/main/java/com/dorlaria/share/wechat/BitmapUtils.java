/*
 * Encodes a bitmap as lossless PNG bytes and can recycle the bitmap afterwards.
 */
package com.dorlaria.share.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] compressToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Recycling happens after compress has written to the stream, so the returned bytes stay
        // valid. The caller must not use the bitmap again when recycle is true.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
