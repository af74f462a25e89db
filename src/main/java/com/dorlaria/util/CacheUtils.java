/*
 * Measures and empties the app's external cache directory, and does so only when external storage
 * is mounted. getCacheSize sums file lengths through getFolderSize and formats the total.
 * clearExternalCache walks the same directory with deleteRecursively.
 */
package com.dorlaria.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;

public class CacheUtils {

    public static void clearExternalCache(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getApplicationContext().getExternalCacheDir());
        }
    }


    /**
     * Deletes every file in the tree but leaves the directories in place, so an emptied cache
     * keeps its folder structure. A null or missing root does nothing.
     */
    private static void deleteRecursively(File root) {
        if (root != null && root.exists()) {
            if (root.isDirectory()) {
                File[] files = root.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * get folder size
     */
    public static long getFolderSize(File file) throws Exception {
        // A directory's size is the sum of the file lengths below it; a folder with a 1,000-byte
        // file and a subfolder holding a 500-byte file gives 1,500.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // if sub folder
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the size counted so far is returned. This includes a
            // null argument, and a non-directory whose listing is null.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * get cache size
     */
    public static String getCacheSize(Context context) throws Exception {
        long value = 0;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            value += getFolderSize(context.getExternalCacheDir());
        }

        // When storage is not mounted, the result is the formatted size of 0 bytes.
        return formatSize(context, value);
    }

    public static String formatSize(Context context, long size) {
        // Formatter.formatFileSize chooses the unit and applies the context's locale.
        return Formatter.formatFileSize(context, size);
    }

}
