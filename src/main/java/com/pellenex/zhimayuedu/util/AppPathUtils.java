package com.pellenex.zhimayuedu.util;

import android.content.Context;

import com.pellenex.zhimayuedu.SesameApplication;

import java.io.File;

/**
 * The app's own directories: under the external files dir when there is one, else the files dir.
 * Each directory is created when asked for.
 */
public class AppPathUtils {

    public static String getRootPath() {
        Context context = SesameApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return mkdirs(root);
    }

    public static String getWebCachePath() {
        return mkdirs(new File(getRootPath(), "webcache"));
    }

    /**
     * Where the magazine with this item id is downloaded to.
     */
    public static String getMagazinePdfPath(String itemId) {
        return new File(mkdirs(new File(getRootPath(), "magazine")), itemId + ".pdf").getAbsolutePath();
    }

    private static String mkdirs(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
