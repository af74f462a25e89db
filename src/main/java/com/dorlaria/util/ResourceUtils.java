/*
 * Reads raw resources as text and looks up colors and strings. Text and string lookups go through
 * the application context's resources, while getColor uses the given context's resources with no
 * theme.
 */
package com.dorlaria.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ResourceUtils {


    /**
     * Line breaks are dropped, so lines come back joined. Returns null on I/O error; the reader is
     * closed once the text is read.
     */
    public static String readRawText(Context context, int resId) {
        String result = "";
        try {
            // openRawResource throws Resources.NotFoundException, not IOException, for an unknown
            // id, so that case is not caught here.
            InputStreamReader inputReader = new InputStreamReader(context.getApplicationContext().getResources().openRawResource(resId));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            StringBuilder builder = new StringBuilder(result);
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            bufReader.close();
            result = builder.toString();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getColor(Context context, int resourceId) {
        // With a null theme, theme attributes referenced by the color resource are not resolved.
        return ResourcesCompat.getColor(context.getResources(), resourceId, null);
    }

    public static String getString(Context context, int resource) {
        return getResources(context).getString(resource);
    }

    public static Resources getResources(Context context) {
        // Always returns the application context's resources, so activity-specific configuration
        // such as an activity theme is not applied.
        return context.getApplicationContext().getResources();
    }

}
