package com.dorlaria.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app or picks one from the gallery through the system's intents,
 * and hands the picked image to the listener as a file of this app. The activity passes its
 * onActivityResult to handleResult, and its saved state through saveState/restoreState, so a
 * photo taken while the activity was recreated still arrives.
 */
public class ImagePicker {

    /**
     * Kept below 0x10000, since a FragmentActivity rejects larger request codes. They must not
     * clash with the activity's other codes, because handleResult reacts only to these two.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x3101;

    public static final int REQUEST_PICK_ALBUM = 0x3102;

    private static final String KEY_CAMERA_FILE = "image_picker_camera_file";

    private final Activity activity;

    private PickListener listener;

    /**
     * Lost if the activity is recreated, unless saveState and restoreState carry it.
     */
    private File cameraFile;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PickListener listener) {
        this.listener = listener;
    }

    /**
     * The camera app writes the photo into a new file of ours, handed over through the
     * FileProvider.
     */
    public void takePhoto() {
        // A time-stamped name gives each photo a new file, so an earlier one is not overwritten.
        cameraFile = new File(imageDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri uri = PhoneDialer.uriForFile(activity, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write through the uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_ALBUM);
    }

    /**
     * Results of other requests, cancelled ones and empty photos are ignored. A gallery image is
     * copied into a file of ours, because its uri need not be a file.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Cancelled camera and gallery results both end here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File picked = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // A file the camera never wrote reads as length 0 and is skipped too.
            if (cameraFile != null && cameraFile.length() > 0) {
                picked = cameraFile;
            }
        } else if (requestCode == REQUEST_PICK_ALBUM) {
            if (data != null && data.getData() != null) {
                // The copy runs on the calling thread, so a large image holds it up.
                picked = copyToFile(data.getData());
            }
        }
        // With no listener set the result is dropped, though the file stays on disk.
        if (picked != null && listener != null) {
            listener.onImagePicked(picked);
        }
    }

    public void saveState(Bundle outState) {
        if (cameraFile != null) {
            // Only the path is saved; the file itself stays on disk.
            outState.putString(KEY_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    public void restoreState(Bundle savedState) {
        // savedState must not be null; pass only the bundle of a recreated activity.
        String path = savedState.getString(KEY_CAMERA_FILE);
        if (path != null) {
            cameraFile = new File(path);
        }
    }

    private File imageDir() {
        // Null when external storage is unavailable; internal storage then holds the images.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The result is ignored because an existing folder also returns false.
        dir.mkdirs();
        return dir;
    }

    private File copyToFile(Uri uri) {
        File file = new File(imageDir(), "album_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // Treated as a failed copy; no file has been created yet.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // -1 marks the end of the stream; a read may fill less than the buffer.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            // A half-written copy is removed, so no partial image is handed on.
            file.delete();
            return null;
        } finally {
            // Runs on success and failure alike, including the early null return.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface PickListener {

        /**
         * Called on the thread that called handleResult, with a file in the app's pictures folder.
         */
        void onImagePicked(File file);
    }
}
