/*
 * Reads a process's name from the kernel's proc file system and the app's version name from
 * PackageManager.
 */
package com.dorlaria.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {

    public static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content. trim then strips the trailing NUL characters, because their code is below
            // that of the space character.
            String cmdline = reader.readLine();
            if (!TextUtils.isEmpty(cmdline)) {
                cmdline = cmdline.trim();
            }
            // An empty file makes readLine return null, and that null is returned as it is.
            return cmdline;
        } catch (Throwable e) {
            // Any failure, such as a pid with no proc entry, is printed and the method returns
            // null.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String getVersionName(Context context) {
        // Stays empty when the package is not found; a package without a version name yields null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return versionName;
    }
}
