/*
 * Thin chained wrapper over a private SharedPreferences file obtained through AppContext, so
 * AppContext.attach must run first. Each Prefs stages its writes on one editor, and they reach
 * storage only on commit.
 */
package com.dorlaria.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class PrefsUtils {


    public static Prefs open(String prefName) {
        return new Prefs(prefName);
    }

    public static class Prefs {
        SharedPreferences prefs;
        SharedPreferences.Editor editor;


        public Prefs(String prefName) {
            prefs = AppContext.getContext().getSharedPreferences(prefName, Activity.MODE_PRIVATE);
            editor = prefs.edit();
        }

        /**
         * Only staged: getString on this instance still returns the old value until commit.
         */
        public Prefs putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Prefs commit() {
            // commit writes synchronously on the calling thread.
            editor.commit();
            return this;
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        public Prefs clear() {
            // As with any editor clear, it is applied before the puts staged on the same editor,
            // whatever order they were called in.
            editor.clear();
            return this;
        }

    }

}
