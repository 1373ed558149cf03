package com.pellenex.commlib.util;

import java.io.File;

/**
 * File helpers for paths held as strings.
 */
public class FileUtils {

    public static File getFile(String path) {
        return new File(path);
    }

    /**
     * Deletes the file at path. Returns false when there was none or it could not be deleted.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
