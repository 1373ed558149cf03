package com.pellenex.zhimayuedu.model.home.business.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Image files kept in a folder.
 */
public class ImageHelper {

    /** The .jpg files in dir, by name (the slot files 0.jpg..3.jpg in slot order); none when dir is missing. */
    public static List<File> listImages(String dir) {
        List<File> images = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".jpg")) {
                    images.add(f);
                }
            }
        }
        return images;
    }
}
