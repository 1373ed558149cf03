package com.pellenex.zhimayuedu.entity;

/**
 * The invite rule.
 */
public class InviteRuleEntity {
    public String rule;
}
