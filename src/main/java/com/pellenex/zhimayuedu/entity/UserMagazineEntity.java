package com.pellenex.zhimayuedu.entity;

/**
 * A magazine issue the user has: its item id and where its PDF is downloaded from.
 */
public class UserMagazineEntity {
    public String itemId;
    public String pdfUrl;
}
