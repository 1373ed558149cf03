/*
 * Reads the active network from the system connectivity service through the application context. A
 * missing service and no active network both count as offline.
 */
package com.pellenex.commlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pellenex.zhimayuedu.SesameApplication;

/**
 * The device's network state.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) SesameApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
