package com.pellenex.zhimayuedu.entity;

/**
 * The user's last played chapter, offered by the course tab's continue-play bar.
 */
public class CourseContinuePlayEntity {
    public int weikeId;
    public String videoId;
    public String playTime;
    public String orderId;
    public String chapterName;
}
