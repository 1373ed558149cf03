package com.pellenex.zhimayuedu.model.magazine.util;

import com.pellenex.zhimayuedu.util.AppPathUtils;

import java.io.File;

/**
 * What the magazine sync has put on disk.
 */
public class MagazineDownloadUtils {

    /**
     * The number of issues whose PDF is complete in the directory AppPathUtils.getMagazinePdfPath
     * puts them in (a download in progress is a ".temp" file until it completes).
     */
    public static int getDownloadedCount() {
        File[] pdfs = new File(AppPathUtils.getMagazinePdfPath("")).getParentFile()
                .listFiles((dir, name) -> name.endsWith(".pdf"));
        return pdfs == null ? 0 : pdfs.length;
    }
}
