package com.pellenex.zhimayuedu.entity;

/**
 * A collected article (boss-say or prospect) of the user.
 */
public class CollectBossSayEntity {
    public String articleId;
    public String title;
    public String author;
    public String createTime;
}
