package com.pellenex.zhimayuedu.entity;

import java.util.List;

/**
 * The boss search index: the hot names and all names.
 */
public class BossSearchEntity {
    public List<ListBean> hotList;
    public List<ListBean> list;

    public static class ListBean {
        public String name;
    }
}
