/*
 * Downloads an update APK with FileDownloader, shows progress in a notification and to an
 * UpdateListener, and installs the file only if its package name and signatures match the running
 * app's. A client starts the service with an Update extra to begin a download, and binds through
 * DownloadBinder to register a listener and query state. The listener is held twice: the binder
 * keeps the one a client supplied, the service keeps the one it calls; attachListener copies it
 * across, onUnbind clears only the service's copy and onRebind restores it. After completion the
 * service stops itself; onDestroy pauses downloads, removes the notification and drops both
 * references.
 */
package com.garvibex.customer.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.jiongbull.jlog.JLog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dorlaria.util.PhoneDialer;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.crash.CrashReporter;
import com.garvibex.customer.R;
import com.garvibex.customer.update.bean.UpdateEntity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class DownloadService extends Service {

    /**
     * Created in onCreate and reused for every progress update, so each notify replaces the same
     * notification.
     */
    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;
    /**
     * Stays null until the first progress update; the null checks below use it to tell whether a
     * notification was ever posted.
     */
    private Notification notification;
    /**
     * Set by onStartCommand before the task starts; completed checks and installs this file.
     */
    private File apkFile;

    /**
     * The most recent task; isDownloading and getProgress read it, and each new start command
     * replaces it.
     */
    private BaseDownloadTask downloadTask;

    private final DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {

        /**
         * The client's listener, kept even while the service's own reference is cleared on unbind.
         */
        private UpdateListener listener;

        /**
         * Package-private, so only classes in this package, such as UpdateDialog, can reach the
         * service and its getProgress.
         */
        DownloadService getService() {
            return DownloadService.this;
        }

        public void setListener(UpdateListener listener) {
            this.listener = listener;
        }

        /**
         * False when no start command has created a task yet.
         */
        public boolean isDownloading() {
            return downloadTask != null && downloadTask.isRunning();
        }

        /**
         * Has effect only after setListener; until then the service calls no listener.
         */
        public void attachListener() {
            DownloadService.this.setListener(listener);
        }

        /**
         * Clears both copies, so a later onRebind restores nothing until a client sets a listener
         * again.
         */
        public void detachListener() {
            this.listener = null;
            DownloadService.this.setListener(null);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Starting delivers onStartCommand, which is what begins the download.
     */
    public static void start(Context context, UpdateEntity.Update update) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("update", update);
        context.startService(intent);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed but delivers no onStartCommand, so binding
     * alone starts no download.
     */
    public static void bind(Context context, ServiceConnection conn, UpdateEntity.Update update) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("update", update);
        context.bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * The listener the download callbacks call; while null, progress goes only to the
     * notification.
     */
    private UpdateListener listener;

    private void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    private FileDownloadListener downloadListener = new FileDownloadListener() {
        int lastProgress = 0;

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            JLog.e("FileDownloader", "pending");
            if (listener != null) {
                listener.onPending();
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The percent is computed in float and truncated: 512 of 2048 bytes gives 0.25 × 100 =
            // 25.
            int progress = (int) ((float) soFarBytes / totalBytes * 100);
            if (progress != lastProgress) {
                JLog.e("FileDownloader", "progress：" + progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
                // Max 100 matches the percent scale; indeterminate is false so the bar shows the
                // exact value.
                notificationBuilder.setProgress(100, progress, false);
                notificationBuilder.setContentTitle("晨光鲜乳");
                notificationBuilder.setContentText("正在下载" + progress + "%");
                notification = notificationBuilder.build();
                // FLAG_AUTO_CANCEL lets a tap on the notification dismiss it.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            JLog.e("FileDownloader", "completed");
            // The file is reported and installed only if it exists and hasOwnSignature accepts it;
            // otherwise it is deleted and handled as a failed download.
            if (apkFile != null && apkFile.exists() && hasOwnSignature(apkFile)) {
                if (listener != null) {
                    listener.onComplete(apkFile.getAbsolutePath());
                }
                PhoneDialer.installApk(DownloadService.this,apkFile.getAbsolutePath());
            } else {
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }
                if (listener != null) {
                    listener.onError();
                }
                ToastUtils.showToast("下载失败");
            }
            // notification is non-null only if a progress update posted one, so otherwise there is
            // nothing to cancel.
            if (notification != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
            // Only this callback stops the service; the error callback leaves it running.
            stopSelf();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            JLog.e("FileDownloader", "paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            JLog.e("FileDownloader", "error");
            // Only IOExceptions are reported, under a fixed scene code; other errors reach only
            // the listener and the toast.
            if (e instanceof IOException) {
                CrashReporter.reportExceptionWithScene(e, 52057);
            }
            if (listener != null) {
                listener.onError();
            }
            if (notification !=null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
            ToastUtils.showToast("下载失败");
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            JLog.e("FileDownloader", "warn");
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // The builder and manager must exist before the first progress callback, which uses both
        // without null checks.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // FileDownloader is set up with the application context here, before onStartCommand calls
        // getImpl.
        FileDownloader.setup(getApplicationContext());
    }

    private static final int NOTIFICATION_ID = 100;

    /**
     * Accepts the archive only when it parses, declares this app's package name, has at least one
     * signature, and its signature array equals the installed one element by element in order; a
     * failed package lookup counts as a mismatch.
     */
    private boolean hasOwnSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && getPackageName().equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares canonical paths, so a name containing separators or ".." that resolves to another
     * directory is rejected; an IOException also counts as not a direct child.
     */
    private static boolean isDirectChild(File dir, File file) {
        try {
            return dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    private static final String TAG = "DownloadService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JLog.e(TAG, "onStartCommand");

        // A sticky service restarted by the system gets a null intent.
        UpdateEntity.Update update = intent == null ? null : intent.getParcelableExtra("update");
        if (update != null){
            String downloadUrl = update.getDownloadURL();
            String version = update.getVersion();
            // The download proceeds only when external storage is mounted; otherwise a toast is
            // all that happens.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (TextUtils.isEmpty(downloadUrl)) {
                    Toast.makeText(getApplicationContext(), "下载路径无效", Toast.LENGTH_SHORT).show();
                }else {
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // Version 1.2 gives update_1.2.apk; an empty version, or one whose file would
                    // not sit directly in Downloads, falls back to a name built from the current
                    // time in milliseconds.
                    File versionFile = TextUtils.isEmpty(version) ? null : new File(downloadDir, "update_" + version + ".apk");
                    if (versionFile == null || !isDirectChild(downloadDir, versionFile)){
                        apkFile = new File(downloadDir, "update_" + System.currentTimeMillis() + ".apk");
                    }else{
                        apkFile = versionFile;
                    }
                    // All tasks share downloadListener, so its callbacks read the apkFile and
                    // listener fields as they stand when each callback runs.
                    downloadTask = FileDownloader.getImpl()
                            .create(downloadUrl)
                            .setPath(apkFile.getAbsolutePath())
                            .setListener(downloadListener);
                    downloadTask.start();
                }
            } else {
                Toast.makeText(getApplicationContext(), "内置存储不可用", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Same float percent formula as the progress callback, read from the current task; 0 when no
     * task exists.
     */
    public int getProgress() {
        return downloadTask != null ? (int) ((float) downloadTask.getSoFarBytes() / downloadTask.getTotalBytes() * 100) : 0;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses every FileDownloader task, not only the one this service created.
        FileDownloader.getImpl().pauseAll();
        if (notification != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        // Clears both listener references so no client is called after destruction.
        binder.detachListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Only the service stops calling the listener; the binder keeps it for onRebind.
        setListener(null);
        // true so that onRebind is called when a client binds again
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        // Restores the binder's stored listener, which onUnbind cleared from the service.
        super.onRebind(intent);
        binder.attachListener();
    }
}
