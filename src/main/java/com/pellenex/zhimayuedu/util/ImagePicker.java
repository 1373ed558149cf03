package com.pellenex.zhimayuedu.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the camera or the gallery for a picture. The result comes back to the activity's
 * onActivityResult with REQUEST_CAPTURE (the picture is then at captureUri) or REQUEST_GALLERY
 * (the picture's Uri is the result's data).
 */
public class ImagePicker {
    public static final int REQUEST_CAPTURE = 5001;
    public static final int REQUEST_GALLERY = 5002;

    /** Where the last capture writes its picture. */
    public static Uri captureUri;

    public static void capture(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "ad_capture_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }
}
