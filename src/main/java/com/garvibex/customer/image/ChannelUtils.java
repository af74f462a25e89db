/*
 * Reads the install channel that Walle writes into the APK and falls back to a fixed label when
 * none is found.
 */
package com.garvibex.customer.image;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtils {

    public static String getChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context.getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            channel = "develop inside";
        }
        return channel;
    }
}
