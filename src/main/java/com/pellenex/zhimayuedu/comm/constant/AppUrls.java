package com.pellenex.zhimayuedu.comm.constant;

/**
 * Addresses of the app's server. The base address is the setting "api.base" (a system property),
 * so that it points at the server the app runs against.
 */
public class AppUrls {

    public static final String BASE = System.getProperty("api.base", "http://127.0.0.1:8080/");

    public static final String MAGAZINE_URL = BASE + "h5/magazine/index.html";
    public static final String MY_MAGAZINE_URL = BASE + "h5/magazine/mine.html";
    public static final String BOSS_DETAIL_URL = BASE + "h5/boss/detail.html?token=";
    public static final String BOSS_SAY_DETAIL = BASE + "h5/boss/collect.html?token=";
    public static final String BUSINESS_PROSPECT_DETAIL = BASE + "h5/prospect/detail.html?token=";
    public static final String MEMBER_INTRO = BASE + "h5/member/intro.html";
    public static final String UPGRADE_MEMBER_URL = BASE + "h5/member/upgrade.html";
    public static final String INVITE_URL = BASE + "h5/invite/index.html?code=";
    public static final String INVITE_SHARE_URL = BASE + "h5/invite/share.html?code=";
}
