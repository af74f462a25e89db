/*
 * Stand-in for the unserved MagicIndicator library (com.github.hackware1993:MagicIndicator): dip
 * to pixel conversion with the display's density.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
