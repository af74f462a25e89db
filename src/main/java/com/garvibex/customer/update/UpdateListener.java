/*
 * Callbacks from DownloadService to a bound client: pending, whole-percent progress, completion
 * with the APK path, and failure.
 */
package com.garvibex.customer.update;

interface UpdateListener {
    void onPending();
    void onProgress(int progress);
    void onComplete(String path);
    void onError();
}
