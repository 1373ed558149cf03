package com.pellenex.zhimayuedu.entity;

/**
 * A category of the information tab (the collections use the same categories).
 */
public class InfoIndexEntity {
    public int id;
    public String categoryName;
}
