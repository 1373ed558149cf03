package com.pellenex.zhimayuedu.comm.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a picked picture to a file: the decoded bitmap as JPEG, or the Uri's bytes as they are
 * when it could not be decoded.
 */
public class ImageSaver {
    private static final ImageSaver INSTANCE = new ImageSaver();

    public static ImageSaver getInstance() {
        return INSTANCE;
    }

    /** Returns false when the file could not be written. */
    public boolean save(Context context, Uri uri, String path, Bitmap bitmap) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
