/*
 * Stand-in for the unserved Walle channel reader (com.meituan.android.walle:library): the real
 * one reads a channel written into the signed APK. The package built here carries no channel, so
 * getChannel answers null and the caller falls back to its default.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        // Always null and ignores the context, unlike Walle, which reads the channel from the
        // installed APK.
        return null;
    }
}
