/*
 * Checks the settings screen opened from the main screen: the version label, the cache size label,
 * clearing the cache through ClearCacheService, and signing out through a confirmation dialog.
 * Robolectric creates no services, so openSettings builds ClearCacheService and routes the bind
 * intent to its binder. The cache test later delivers the start intent that the screen recorded to
 * that same instance. openSettings must run before the service field is used.
 */
package com.garvibex.customer.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;
import com.garvibex.customer.module.user.service.ClearCacheService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class SettingJobTest extends AppTestBase {

    /**
     * Set by openSettings and null until then. It keeps the instance whose binder was registered,
     * so startCommand reaches the same service the screen bound to.
     */
    private ServiceController<ClearCacheService> service;

    /** Signs in, opens the main screen and from its drawer the settings (the system binding its service). */
    private Activity openSettings() {
        signIn("13933330003");
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ClearCacheService.class).create();
        Intent bind = new Intent(app, ClearCacheService.class);
        // This maps a bind for the service's intent to this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ClearCacheService.class), service.get().onBind(bind));
        Activity main = start(MainActivity.class, new Intent());
        // Waiting for 用户0003 (the last four digits of the phone) ensures the profile has loaded
        // before the test clicks on the main screen.
        waitFor(() -> text(main, R.id.g5).equals("用户0003"));
        click(main, R.id.jv);
        idle();
        return next(main);
    }

    /**
     * Writes the given number of zero bytes and creates any missing parent folders, so nested
     * paths such as img/b.bin can be written.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void showsTheVersionAndCacheSizeAndClearsTheCache() throws IOException {
        // The cache files go to external storage, so its state is set to mounted before they are
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        File cache = app.getExternalCacheDir();
        write(new File(cache, "a.bin"), 300000);
        // 300000 bytes plus 200000 bytes in a subfolder make 500000, the size the label must show.
        // So the count includes nested folders.
        write(new File(cache, "img/b.bin"), 200000);

        Activity settings = openSettings();
        assertTrue(settings instanceof SettingActivity);
        assertEquals("1.0", text(settings, R.id.fr));
        // The expected text comes from formatFileSize, so the check follows the platform's size
        // format rather than a fixed string.
        waitFor(() -> text(settings, R.id.ft).equals(Formatter.formatFileSize(app, 500000)));

        click(settings, R.id.fs);
        idle();
        // The click only records a service start. Delivering that intent to the service built in
        // openSettings is what actually runs the clearing.
        service.withIntent(shadowOf(settings).getNextStartedService()).startCommand(0, 1);
        waitForToast("清理缓存成功");
        // After clearing, the label shows a formatted zero and the nested file is gone, so
        // subfolders are cleared too.
        waitFor(() -> text(settings, R.id.ft).equals(Formatter.formatFileSize(app, 0)));
        assertFalse(new File(cache, "img/b.bin").exists());
    }

    @Test
    public void signsOutToTheSignInScreenAndClearsTheSession() {
        Activity settings = openSettings();
        click(settings, R.id.fu);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出?", ((android.widget.TextView) dialog.findViewById(R.id.gn)).getText().toString());
        // The dialog cannot be cancelled, so the user must choose one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.go).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // This button only closes the dialog, and the session token stays set.
        assertFalse(UserSession.getToken().isEmpty());

        click(settings, R.id.fu);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dp).performClick();
        idle();
        // Confirming sets the token and the nickname to empty strings, not null.
        assertEquals("", UserSession.getToken());
        assertEquals("", UserSession.getNickname());
        assertTrue(settings.isFinishing());
        Intent intent = shadowOf(settings).peekNextStartedActivity();
        // a new task without the signed-in screens: Back has nothing to return to
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(next(settings) instanceof LoginActivity);
    }
}
