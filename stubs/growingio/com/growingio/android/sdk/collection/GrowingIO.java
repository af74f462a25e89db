/*
 * Stand-in for the unserved GrowingIO analytics SDK (com.growingio.android:vds-android-agent):
 * analytics is a service that is not rebuilt, so starting it does nothing.
 */
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {

    private static GrowingIO instance;

    private GrowingIO() {
    }

    public static synchronized GrowingIO startWithConfiguration(Application application,
            Configuration configuration) {
        if (instance == null) {
            instance = new GrowingIO();
        }
        return instance;
    }
}
