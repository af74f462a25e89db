/*
 * Drives the app's update check from the main screen. The release the backend publishes decides
 * whether an UpdateDialog appears, whether it can be dismissed, and what its download button does.
 * Robolectric creates no services, so playTheSystemsServices builds DownloadService and
 * FileDownloader's separate-process service and routes their binds. startedDownload then hands
 * each recorded download start to DownloadService by hand. The downloader reports through delayed
 * main-looper posts, so waitOnClock advances the looper clock while it polls.
 */
package com.garvibex.customer.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class UpdateJobTest extends AppTestBase {

    /** The key this app is signed with on the phone played here. */
    private static final Signature KEY = new Signature("3082010a0282010100c0ffee");

    /** Other tests meet the release that matches the app again. */
    @After
    public void releaseTheInstalledVersionAgain() {
        backend().release("1.0", false);
    }

    @Test
    public void newerVersionIsDownloadedAndOnlyAnArchiveOfThisAppIsInstalled() {
        // 1.1 is newer than the installed 1.0 and is not forced, so a dismissable dialog is
        // expected.
        backend().release("1.1", false);
        DownloadService service = playTheSystemsServices();
        File downloads = phoneStorage();
        File apk = new File(downloads, "update_1.1.apk");
        // The installed package gets this key, and the second download's archive uses the same
        // one.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.garvibex.customer").signatures = new Signature[]{KEY};

        signIn("13900008888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        assertEquals("修复已知问题\n优化配送日历", text(dialog, R.id.h5));
        // For a release that is not forced, the dismiss button offers to postpone the update.
        assertEquals("稍后再说", text(dialog, R.id.go));

        // the served file is no archive of this app: refused and deleted
        click(dialog.findViewById(R.id.dp));
        // The click only records a service start. Delivering the recorded intent here is what runs
        // the download.
        service.onStartCommand(startedDownload(), 0, 1);
        // toastText reads both custom-view and plain toasts. After the failure the button offers
        // to download again.
        waitOnClock(() -> "下载失败".equals(toastText()));
        assertEquals("重新下载", text(dialog, R.id.h8));
        assertFalse(apk.exists());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // the same file read as this app signed with the same key: handed to the installer
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.garvibex.customer";
        archive.signatures = new Signature[]{KEY};
        // Archive info registered for the exact download path makes the package manager report
        // this package and key for the file, so the second attempt is accepted.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        click(dialog.findViewById(R.id.h8));
        service.onStartCommand(startedDownload(), 0, 1);
        // The download button's label changing to 立即安装 marks the end of the download.
        waitOnClock(() -> "立即安装".equals(text(dialog, R.id.dp)));
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a FileProvider content URI under the downloads path, with the
        // package-archive MIME type.
        assertEquals("content://com.garvibex.customer.fileprovider/downloads/update_1.1.apk", install.getData().toString());
        // An update that is not forced leaves the main screen running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndLeavingClosesTheApp() {
        // A forced release brings up the dialog even at 0.9, below the installed 1.0.
        backend().release("0.9", true);
        playTheSystemsServices();
        signIn("13900009999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        assertEquals("退出程序", text(dialog, R.id.go));
        // Back is ignored, and the dialog stays up.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.go));
        assertFalse(dialog.isShowing());
        // The dialog's button closes it and finishes the main screen, which ends the app.
        assertTrue(main.isFinishing());
    }

    @Test
    public void sameVersionShowsNothingAndNoStorageNoDownload() {
        DownloadService service = playTheSystemsServices();
        signIn("13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.g5).equals("用户0001"));
        // Here the published release matches the installed version, so the latest dialog must not
        // be an UpdateDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        backend().release("1.2", false);
        // A second main screen repeats the check, this time against release 1.2.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = waitForDialog();
        // Storage is removed only after the dialog is showing, so the storage problem is reported
        // when the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(dialog.findViewById(R.id.dp));
        service.onStartCommand(startedDownload(), 0, 1);
        // This is checked at once, without waiting, because the message is already shown when
        // onStartCommand returns.
        assertEquals("内置存储不可用", toastText());
        // the system restarts the sticky service with no intent: nothing to download
        service.onStartCommand(null, 0, 2);
        assertEquals("下载失败", toastText());
    }

    /** Plays the phone's shared storage: mounted, with room, Downloads inside it. */
    private static File phoneStorage() {
        // A fresh temporary directory serves as both the storage root and the public directory, so
        // Downloads resolves inside it.
        Path sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Block counts are registered for the Downloads path, so StatFs queries there find free
        // space.
        ShadowStatFs.registerStats(downloads, 1000000, 1000000, 1000000);
        return downloads;
    }

    /** The last start of the app's download service (the system would hand it to the service). */
    private static Intent startedDownload() {
        Intent last = null;
        for (Intent intent : shadowOf(app()).getAllStartedServices()) {
            // Keeps the last DownloadService intent among all recorded starts and skips other
            // services' intents. The result is null when there is none.
            last = DownloadService.class.getName().equals(intent.getComponent().getClassName()) ? intent : last;
        }
        // Clearing the record means the next call sees only starts made after this one.
        shadowOf(app()).clearStartedServices();
        return last;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** As waitFor, letting the main looper's clock run: the downloader hands its news on with a delay. */
    private static void waitOnClock(Callable<Boolean> condition) {
        waitFor(() -> {
            // Each poll advances the looper clock by 50 ms and runs whatever became due, so
            // delayed posts get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The app shows its own toasts (text in their view) and plain ones. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // No toast gives null. A toast without a custom view is read through ShadowToast, and one
        // with a view through latestToast.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : latestToast();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // Once the dialog exists, the looper is drained again so work queued while the dialog was
        // being shown has run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Plays the system's part for the app's services: the dialog's and the downloader's binds reach
     * the services created here (Robolectric creates no service by itself).
     */
    private static DownloadService playTheSystemsServices() {
        Intent intent = new Intent(app(), DownloadService.class);
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), DownloadService.class), service.onBind(intent));
        // FileDownloader's separate-process service is handled the same way, so the library's own
        // bind reaches an instance created here.
        Intent fd = new Intent(app(), FileDownloadService.SeparateProcessService.class);
        FileDownloadService.SeparateProcessService downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, fd).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(fd,
                new ComponentName(app(), FileDownloadService.SeparateProcessService.class), downloader.onBind(fd));
        return service;
    }
}
