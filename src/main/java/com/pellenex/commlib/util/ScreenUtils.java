package com.pellenex.commlib.util;

import android.content.Context;

/**
 * Screen width and dp to px conversion, in the same way as DensityUtils.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
