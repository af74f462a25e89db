/*
 * Stand-in for the unserved JLog library (com.jiongbull:jlog): only the members the app calls.
 * init(Context) returns the settings; while debug is on, every e(...) goes to android.util.Log
 * at error level, otherwise nothing is logged.
 */
package com.jiongbull.jlog;

import android.content.Context;
import android.util.Log;

public final class JLog {

    private static final String DEFAULT_TAG = "JLog";

    private static final Settings settings = new Settings();

    private JLog() {
    }

    public static Settings init(Context context) {
        return settings;
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (settings.debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable tr) {
        e(DEFAULT_TAG, tr);
    }

    public static void e(String tag, Throwable tr) {
        if (settings.debug) {
            Log.e(tag, String.valueOf(tr), tr);
        }
    }

    /** The logging settings that init returns. */
    public static final class Settings {

        private boolean debug = true;

        public Settings setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
