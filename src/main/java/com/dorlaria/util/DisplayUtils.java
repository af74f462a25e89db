/*
 * Converts dp to pixels and gathers display metrics into a DisplayInfo, always reading the
 * application context's resources.
 */
package com.dorlaria.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = getDisplayMetrics(context).density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics();
    }


    public static DisplayInfo getDisplayInfo(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        DisplayInfo result = new DisplayInfo();
        result.setDensity(displayMetrics.density);
        result.setScaledDensity(displayMetrics.scaledDensity);
        result.setDensityDpi(displayMetrics.densityDpi);
        // The resolution is written height first, so a screen 1080 wide and 1920 tall gives
        // "1920×1080".
        result.setResolution(displayMetrics.heightPixels + "×" + displayMetrics.widthPixels);
        result.setDpiResolution(displayMetrics.xdpi + "×" + displayMetrics.ydpi);
        result.setXdpi(displayMetrics.xdpi);
        result.setYdpi(displayMetrics.ydpi);
        result.setWidthPixels(displayMetrics.widthPixels);
        result.setHeightPixels(displayMetrics.heightPixels);
        return result;
    }

}
