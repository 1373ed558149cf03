package com.pellenex.zhimayuedu.entity;

/**
 * The invite screen: the user's invite balance, two notices and the rule.
 */
public class InviteCompanyEntity {
    public String balance;
    public String explain;
    public String explain2;
    public String rule;
}
