package com.pellenex.zhimayuedu.entity;

import java.util.List;

/**
 * One page of the boss-say list: the recommended authors and the articles, newest first.
 */
public class BossSayEntity {
    public List<AuthorBean> author;
    public List<ArticleBean> article;

    public static class AuthorBean {
        public String name;
        public String picture;
    }

    public static class ArticleBean {
        /** "yyyy-MM-dd HH:mm:ss" */
        public String createTime;
        public String picUrl;
    }
}
