package com.pellenex.zhimayuedu.entity;

/**
 * An item found by the boss search or listed for a day.
 */
public class BossSearchResultEntity {
    public int id;
    public String title;
    public String imageUrl;
}
