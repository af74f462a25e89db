/*
 * Exercises the profile screens: editing the nickname in a separate text activity whose result
 * goes back to the profile screen, picking a sex in a dialog fragment, and setting the avatar from
 * the camera or the gallery. The values are checked on screen and in UserSession. Robolectric does
 * not run started activities or deliver their results, so the tests hand results back with
 * receiveResult and write the image file the camera or gallery app would have produced. The
 * helpers at the bottom sign in, open the image chooser, and find views inside dialog fragments by
 * fragment tag.
 */
package com.garvibex.customer.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ProfileJobTest extends AppTestBase {

    /**
     * Only the length of this array is checked below: the stored avatar name must end with an
     * underscore, this length (10) and .jpg.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F'};

    @Test
    public void editsNicknameSexAndAvatarAndTheDrawerFollows() throws Exception {
        MainActivity main = signedInMain("13900001111");
        click(main, R.id.ju);
        Activity profile = next(main);
        assertTrue(profile instanceof UserProfileActivity);
        // A new account's nickname is 用户 followed by the last four digits of its phone, here 1111.
        assertEquals("用户1111", text(profile, R.id.g5));

        click(profile, R.id.g4);
        // Peeking leaves the request queued, so next() can still open the editing screen, and
        // keeps its intent for receiveResult later.
        ShadowActivity.IntentForResult request = shadowOf(profile).peekNextStartedActivityForResult();
        Activity modify = next(profile);
        ((EditText) modify.findViewById(R.id.f9)).setText("晨光小明");
        // The counter shows the typed length over the limit: 晨光小明 has 4 characters, so it reads
        // 4/15.
        assertEquals("4/15", text(modify, R.id.f8));
        clickText(modify, "保存");
        waitForToast("修改昵称成功");
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The editing screen's result is not passed back automatically, so it is handed to the
        // profile screen here before that screen's label is checked.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("晨光小明", text(profile, R.id.g5));
        // The main screen's copy of the nickname is waited for rather than asserted at once.
        waitFor(() -> text(main, R.id.g5).equals("晨光小明"));

        click(profile, R.id.g6);
        click(dialogView(profile, "chooseSexDialog", R.id.gt));
        waitForToast("修改性别成功");
        // Choosing this option shows 女 on screen and stores 2 in UserSession, as the last
        // assertion checks.
        assertEquals("女", text(profile, R.id.g7));

        pickAvatar(profile, R.id.gp);
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a FileProvider content URI under the pictures path rather than a file
        // URI. Its last segment is the file name the test writes into the external Pictures
        // directory.
        assertEquals("content://com.garvibex.customer.fileprovider/pictures/" + output.getLastPathSegment(), output.toString());
        // This write does the camera app's part, which is to fill the output file before returning
        // RESULT_OK.
        try (OutputStream out = new FileOutputStream(new File(profile.getExternalFilesDir("Pictures"), output.getLastPathSegment()))) {
            out.write(JPEG);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("修改头像成功");
        // The stored name must end in _10.jpg, 10 being the number of bytes written, so the
        // uploaded file is the one written here.
        waitFor(() -> UserSession.getHeadImg().endsWith("_" + JPEG.length + ".jpg"));
        assertEquals("晨光小明", UserSession.getNickname());
        assertEquals("2", UserSession.getSex());
    }

    @Test
    public void galleryImageIsUploadedAndACancelledPickerUploadsNothing() throws Exception {
        signedInMain("13900002222");
        // Here the profile screen is started directly. signedInMain still ran so that the session
        // and the stored profile exist first.
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();

        pickAvatar(profile, R.id.gq);
        Intent album = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A cancelled pick returns no data. Because pickAvatar reset the toasts, a null latest
        // toast after draining the looper means no upload was attempted.
        shadowOf(profile).receiveResult(album, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(latestToast());

        pickAvatar(profile, R.id.gq);
        album = shadowOf(profile).getNextStartedActivity();
        // The gallery result is a file URI into the cache directory. Three bytes are enough
        // because only the success toast is checked.
        File picked = new File(profile.getCacheDir(), "gallery.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("修改头像成功");

        click(profile, R.id.g2);
        click(dialogView(profile, "chooseImage", R.id.gr));
        // This option of the chooser starts no activity at all.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void nicknameMustBeNonEmptyAndAtMostFifteenCharacters() {
        signIn("13900003333");
        // The editing screen reads the current text and a request code from these extras. 用户3333
        // has 6 characters, so the counter starts at 6/15.
        Intent intent = new Intent().putExtra("text", "用户3333").putExtra("requestCode", 100);
        Activity modify = start(ModifyTextActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), ModifyTextActivity.class));
        EditText field = modify.findViewById(R.id.f9);
        TextView counter = modify.findViewById(R.id.f8);
        assertEquals("6/15", counter.getText().toString());

        field.setText("");
        clickText(modify, "保存");
        assertEquals("字数不能为空", latestToast());

        field.setText("一二三四五六七八九十一二三四五六");
        // With 16 characters the counter still shows the real count, above the limit of 15.
        assertEquals("16/15", counter.getText().toString());
        // The colour shown at 16/15 is saved so a later check can confirm it changes once the text
        // fits again.
        int highlight = counter.getCurrentTextColor();
        clickText(modify, "保存");
        assertEquals("字数超过上限", latestToast());
        // Saving above the limit is refused, and the screen stays open.
        assertFalse(modify.isFinishing());

        // Exactly 15 characters is accepted, so the limit is inclusive.
        field.setText("一二三四五六七八九十一二三四五");
        assertEquals("15/15", counter.getText().toString());
        assertTrue(highlight != counter.getCurrentTextColor());
        clickText(modify, "保存");
        waitForToast("修改昵称成功");
        assertTrue(modify.isFinishing());
    }

    /** The home screen of a signed-in user, once it has stored the user's profile. */
    private static MainActivity signedInMain(String phone) {
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // substring(7) keeps the last four digits of an 11-digit phone, so 13900001111 gives
        // 用户1111. A phone shorter than 7 characters would make substring throw.
        waitFor(() -> text(main, R.id.g5).equals("用户" + phone.substring(7)));
        return main;
    }

    private static void pickAvatar(Activity profile, int option) {
        // Resetting the toasts first means later toast checks see only what this pick causes,
        // including a null latest toast after a cancel.
        ShadowToast.reset();
        click(profile, R.id.g2);
        click(dialogView(profile, "chooseImage", option));
    }

    private static View dialogView(Activity activity, String tag, int id) {
        // The fragment is found by tag in the support fragment manager. A tag that has not been
        // added yet gives null, and the next line then fails. The activity must also be a
        // FragmentActivity for the cast to work.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().findViewById(id);
    }

    private static void clickText(Activity activity, String label) {
        // The search starts from the window's decor view, so the whole window is searched, not
        // only the content view.
        click(findText(activity.getWindow().getDecorView(), label));
    }
}
