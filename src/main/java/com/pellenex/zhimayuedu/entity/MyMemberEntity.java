package com.pellenex.zhimayuedu.entity;

/**
 * One membership of the user, as the member list returns it.
 */
public class MyMemberEntity {
    public int memberType;
}
