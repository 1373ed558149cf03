// Stand-in for the Umeng share SDK, which Maven does not serve: a plain share stand-in that
// contacts no service and no network.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * One instance per process. No share flow runs here, so an activity result has nothing to finish.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // nothing pending: the stand-in starts no share activity
    }
}
