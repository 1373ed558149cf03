package com.pellenex.zhimayuedu.entity;

/**
 * A member package that can be bought.
 */
public class PayPackageListEntity {
    public String id;
    public String price;
}
