// Stand-in for the Umeng share SDK, which Maven does not serve: no share service is contacted.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
