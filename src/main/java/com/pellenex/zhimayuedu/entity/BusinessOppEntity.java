package com.pellenex.zhimayuedu.entity;

/**
 * One ad of the business opportunity lists (all ads, the user's own ads), and the pay id answered
 * by a release (id).
 */
public class BusinessOppEntity {
    public String id;
    public String adTitle;
    public String coverImage;
    /** Total amount in yuan, a numeric string. */
    public String amountMoney;
    /** Number of people the amount is shared by. */
    public int amountNumber;
    public int surplusNumber;
    /** The user's answer status: -1 not answered, 0 wrong, 1 right, 2 ended. */
    public int answerStatus;
    /** Review status of an own ad: 1 under review, 2 running, 3 ended, 4 rejected. */
    public int adStatus;
}
