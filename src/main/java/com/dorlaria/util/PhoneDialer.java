package com.dorlaria.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a phone number to the system dialer and a downloaded apk file to the package installer.
 */
public class PhoneDialer {

    /**
     * Files are shared through the app's FileProvider under this authority suffix.
     */
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * Opens the dialer with the number filled in; the user still presses call.
     */
    public static void dial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // A context that is not an activity has no task of its own to start the dialer in, so a
        // new task is asked for.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Works from a service too: the installer starts in a new task.
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriForFile(context, new File(apkPath)), "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri that uriForFile hands over on
        // Android 7 and later.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * From Android 7 on, another app may read a file of ours only through a content uri.
     */
    static Uri uriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus the suffix, and it has to match the
            // FileProvider declared for this package.
            return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        }
        return Uri.fromFile(file);
    }
}
