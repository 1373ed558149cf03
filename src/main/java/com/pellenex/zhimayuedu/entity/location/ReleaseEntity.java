package com.pellenex.zhimayuedu.entity.location;

/**
 * Draft of an ad being written (step 2 of the release), kept as JSON under "release_ad". Image
 * fields hold the path of the slot's saved file, "" when the slot is empty.
 */
public class ReleaseEntity {
    public String title;
    public String adContent;
    public String contact;
    public String question;
    public String correctAnswer;
    public String errorAnswer1;
    public String errorAnswer2;
    public String coverImg;
    public String detailImg1;
    public String detailImg2;
    public String detailImg3;
}
