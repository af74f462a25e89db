/*
 * Holds one process-wide Context set by attach and hands out its application context.
 */
package com.dorlaria.util;

import android.content.Context;

public class AppContext {

    private static Context context;

    public static void attach(Context context) {
        AppContext.context = context;
    }

    /**
     * Throws NullPointerException until attach has run; PrefsUtils and ToastUtils both depend on
     * this.
     */
    public static Context getContext() {
        synchronized (AppContext.class) {
            if (context == null) {
                throw new NullPointerException("Call AppContext.attach(context) within your Application onCreate() method.");
            }
            return context.getApplicationContext();
        }
    }
}
