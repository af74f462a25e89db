/*
 * Starts the GrowingIO analytics SDK on the application object in ID mode, tracking all fragments
 * and tagging the collected data with the install channel that ChannelUtils reads.
 */
package com.garvibex.customer.image;

import android.app.Application;
import android.content.Context;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

/**
 * Init analytics system.
 */

public class AnalyticsInit {

    public static void start(Context context) {
        GrowingIO.startWithConfiguration((Application) context.getApplicationContext(),
                new Configuration()
                        .useID()
                        .trackAllFragments()
                        .setChannel(ChannelUtils.getChannel(context)));
    }
}
