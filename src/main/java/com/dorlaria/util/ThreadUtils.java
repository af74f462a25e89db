/*
 * Tells whether the caller is running on the main thread; it is package-private and used by
 * ToastUtils.
 */
package com.dorlaria.util;

import android.os.Looper;

public class ThreadUtils {

    static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
