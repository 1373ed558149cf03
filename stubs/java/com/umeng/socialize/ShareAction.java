// Stand-in for the Umeng share SDK, which Maven does not serve: a plain share stand-in that
// contacts no service and no network.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One share to a platform. share() sends nothing: it only keeps the share as lastShared.
 */
public class ShareAction {
    public static ShareAction lastShared;

    public SHARE_MEDIA platform;
    public String url;
    public String title;
    public String description;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** A web page: its address, title and description. */
    public ShareAction withWeb(String url, String title, String description) {
        this.url = url;
        this.title = title;
        this.description = description;
        return this;
    }

    public void share() {
        lastShared = this;
    }
}
