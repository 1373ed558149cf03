package com.pellenex.zhimayuedu.entity;

import java.util.List;

/**
 * Detail of one ad: the ad itself and the list of users who won a share of it.
 */
public class BusinessOppDetailEntity {
    public Info ad;
    public List<Gainer> adRecordList;

    public static class Info {
        public String id;
        public String adTitle;
        public String coverImage;
        public String detailImage1;
        public String detailImage2;
        public String detailImage3;
        public String amountMoney;
        public int amountNumber;
        public int surplusNumber;
        public String adContent;
        public String contactWay;
        public String question;
        public String answer1;
        public String answer2;
        public String answer3;
        /** Same values as BusinessOppEntity.answerStatus (3 also reads as claimable). */
        public int answerStatus;
        public int adStatus;
        public int answerCount;
        public int inviteAnswerCount;
        /** Reviewer's note on a rejected ad. */
        public String remark;
    }

    public static class Gainer {
        public String mobile;
        public String money;
        public String createTime;
    }
}
