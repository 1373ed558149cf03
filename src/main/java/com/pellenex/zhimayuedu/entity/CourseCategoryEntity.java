package com.pellenex.zhimayuedu.entity;

/**
 * A course category, shown as a tab of the course tab.
 */
public class CourseCategoryEntity {
    public int id;
    public String categoryName;
}
