package com.pellenex.zhimayuedu.entity;

/**
 * The magazine page's bridge argument: the magazine, its issue and the page to open.
 */
public class H5MagazineEntity {
    public String magazineId;
    public String itemId;
    public int page;
}
