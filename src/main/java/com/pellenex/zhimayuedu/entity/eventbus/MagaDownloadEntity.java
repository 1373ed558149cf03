package com.pellenex.zhimayuedu.entity.eventbus;

/**
 * An event about a downloaded magazine issue; type 1 asks to upload the stored read page.
 */
public class MagaDownloadEntity {
    public final int type;
    public final String itemId;

    public MagaDownloadEntity(int type, String itemId) {
        this.type = type;
        this.itemId = itemId;
    }
}
