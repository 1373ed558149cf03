package com.pellenex.zhimayuedu.entity;

/**
 * An ad picture and the page it links to.
 */
public class AdEntity {
    public String picUrl;
    public String linkUrl;
}
